/*
 * Splits records into two bands by whether distanceMeters is positive, without ordering records
 * within a band.
 */
package com.solnotro.sportrecord.data.train

class SortRecordsDistanceZeroLast : Comparator<TrainingRecord> {
    // Records without a distance sort after those with one.
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        // Example: 0 m maps to 1 and 500 m maps to 0, so the 500 m record comes first; two
        // positive distances tie.
        return compareValues(
            if (a.distanceMeters <= 0) 1 else 0,
            if (b.distanceMeters <= 0) 1 else 0,
        )
    }
}
