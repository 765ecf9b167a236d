/*
 * Three self-reported body-feel levels, each carrying only a label resource.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

enum class BodyFeel(@StringRes val labelRes: Int) {
    GOOD(R.string.plan_feel_good),
    NORMAL(R.string.plan_feel_normal),
    FATIGUED(R.string.plan_feel_tired)
}
