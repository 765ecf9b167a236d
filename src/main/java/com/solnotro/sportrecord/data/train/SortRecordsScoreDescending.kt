/*
 * Orders records by DuelCalculator.scoreOf against the given profile, highest score first; both
 * scores are recomputed on every comparison.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class SortRecordsScoreDescending(
    private val profile: UserProfile,
) : Comparator<TrainingRecord> {
    override fun compare(a: TrainingRecord, b: TrainingRecord): Int {
        return compareValues(
            DuelCalculator.scoreOf(b, profile),
            DuelCalculator.scoreOf(a, profile),
        )
    }
}
