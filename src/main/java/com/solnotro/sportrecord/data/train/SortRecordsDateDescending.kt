/*
 * Orders records by dateEpochDay, latest day first, by swapping the arguments to compareValues.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class SortRecordsDateDescending : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        return compareValues(b.dateEpochDay, a.dateEpochDay)
    }
}
