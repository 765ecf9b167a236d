/*
 * Orders records by durationSeconds, longest first, by swapping the arguments to compareValues.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class SortRecordsDurationDescending : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        return compareValues(b.durationSeconds, a.durationSeconds)
    }
}
