/*
 * Tracks progress of a day streak toward a target, with the days remaining floored at zero and
 * achievement checked by comparing the two counts.
 */
package com.solnotro.sportrecord.ui.main

import androidx.annotation.StringRes

data class MilestoneState(
    val streakDays: Int,
    val targetDays: Int,
    @StringRes val titleRes: Int,
    @StringRes val unitRes: Int,
) {
    val remainingDays: Int
        get() = (targetDays - streakDays).coerceAtLeast(0)

    val achieved: Boolean
        get() = streakDays >= targetDays
}
