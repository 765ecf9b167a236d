/*
 * Uses the wrapped comparator first and orders only its ties by distanceMeters, with the longer
 * distance first, e.g. 800 before 300.
 */
package com.solnotro.sportrecord.data.train

class SortRecordsThenDistanceDescending(
    private val comparator: Comparator<TrainingRecord>,
) : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        val cmp = comparator.compare(a, b)
        if (cmp != 0) return cmp
        return compareValues(b.distanceMeters, a.distanceMeters)
    }
}
