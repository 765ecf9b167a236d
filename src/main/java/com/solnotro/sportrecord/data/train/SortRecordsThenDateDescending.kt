package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

/**
 * Uses the wrapped comparator as the primary key and breaks only its ties by dateEpochDay, so the
 * later day comes first.
 */
class SortRecordsThenDateDescending(
    private val thenByDescending: Comparator<TrainingRecord>,
) : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        val cmp = thenByDescending.compare(a, b)
        if (cmp != 0) return cmp
        return compareValues(b.dateEpochDay, a.dateEpochDay)
    }
}
