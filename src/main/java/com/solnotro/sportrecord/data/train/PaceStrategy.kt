/*
 * Defines pace presets, each pairing a name string resource with seconds per floor; fewer seconds
 * means a faster pace.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 配速策略预设 */
enum class PaceStrategy(@StringRes val nameRes: Int, val secondsPerFloor: Int) {
    RECOVERY(R.string.plan_pace_name_recovery, 18),
    STEADY(R.string.plan_pace_name_steady, 14),
    SPRINT(R.string.plan_pace_name_sprint, 10)
}
