/*
 * Uses the wrapped comparator first; when it returns zero, records are ordered by dateEpochDay
 * with the most recent day first.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class SortRecordsThenDateDescendingSecond(
    private val thenByDescending: Comparator<TrainingRecord>,
) : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        val cmp = thenByDescending.compare(a, b)
        if (cmp != 0) return cmp
        return compareValues(b.dateEpochDay, a.dateEpochDay)
    }
}
