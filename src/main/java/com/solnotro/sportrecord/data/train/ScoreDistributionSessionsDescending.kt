/*
 * Runs the supplied comparator as the primary key, and only on a tie orders score slices by
 * session count, with more sessions first.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ScoreDistributionSessionsDescending(
    private val thenByDescending: Comparator<TrainingCalculator.ActivityScoreSlice>,
) : Comparator<TrainingCalculator.ActivityScoreSlice> {
    override fun compare(a: TrainingCalculator.ActivityScoreSlice, b: TrainingCalculator.ActivityScoreSlice): Int {
        val cmp = thenByDescending.compare(a, b)
        if (cmp != 0) return cmp
        // The arguments are swapped so that, for example, 12 sessions sorts ahead of 5.
        return compareValues(b.sessions, a.sessions)
    }
}
