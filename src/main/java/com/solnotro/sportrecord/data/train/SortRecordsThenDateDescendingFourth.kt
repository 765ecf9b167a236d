/*
 * Uses the wrapped comparator as the primary key, then orders records it treats as equal by
 * dateEpochDay, latest day first.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class SortRecordsThenDateDescendingFourth(
    private val thenByDescending: Comparator<TrainingRecord>,
) : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        val cmp = thenByDescending.compare(a, b)
        if (cmp != 0) return cmp
        return compareValues(b.dateEpochDay, a.dateEpochDay)
    }
}
