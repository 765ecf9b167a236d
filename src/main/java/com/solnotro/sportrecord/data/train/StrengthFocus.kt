/*
 * Names the four muscle-group focuses for strength training, each tied to the string resource for
 * its label.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 力量训练的重点部位。 */
enum class StrengthFocus(@StringRes val labelRes: Int) {
    UPPER_PUSH(R.string.plan_focus_push),
    UPPER_PULL(R.string.plan_focus_pull),
    LOWER_BODY(R.string.plan_focus_lower),
    CORE(R.string.plan_focus_core),
}
