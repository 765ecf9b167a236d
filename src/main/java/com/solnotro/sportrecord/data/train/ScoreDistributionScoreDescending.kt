/*
 * Orders activity score slices by score, highest first, by passing b before a to compareValues.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ScoreDistributionScoreDescending : Comparator<TrainingCalculator.ActivityScoreSlice> {
    override fun compare(a: TrainingCalculator.ActivityScoreSlice, b: TrainingCalculator.ActivityScoreSlice): Int {
        return compareValues(b.score, a.score)
    }
}
