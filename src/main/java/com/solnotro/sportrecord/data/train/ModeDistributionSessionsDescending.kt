/*
 * Orders mode slices by session count, largest first, by swapping the arguments to compareValues.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ModeDistributionSessionsDescending : Comparator<TrainingCalculator.ModeSlice> {
    override fun compare(a: TrainingCalculator.ModeSlice, b: TrainingCalculator.ModeSlice): Int {
        return compareValues(b.sessions, a.sessions)
    }
}
