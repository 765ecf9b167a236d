/*
 * Orders activity slices by session count, most first, by passing b before a to compareValues so
 * the natural order is reversed.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ActivityDistributionSessionsDescending : Comparator<TrainingCalculator.ActivitySlice> {
    override fun compare(a: TrainingCalculator.ActivitySlice, b: TrainingCalculator.ActivitySlice): Int {
        return compareValues(b.sessions, a.sessions)
    }
}
