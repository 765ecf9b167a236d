/*
 * Compares score slices with the supplied comparator first, falling back on a tie to each type's
 * rank in the order map, lower rank first.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ScoreDistributionTypeOrder(
    private val thenBy: Comparator<TrainingCalculator.ActivityScoreSlice>,
    private val order: Map<String, Int>,
) : Comparator<TrainingCalculator.ActivityScoreSlice> {
    override fun compare(a: TrainingCalculator.ActivityScoreSlice, b: TrainingCalculator.ActivityScoreSlice): Int {
        val cmp = thenBy.compare(a, b)
        if (cmp != 0) return cmp
        // Types missing from the order map sort last.
        val aOrder = order[a.type.key] ?: Int.MAX_VALUE
        // With Int.MAX_VALUE as the fallback on both sides, two unlisted types compare as equal,
        // so the result never separates them.
        val bOrder = order[b.type.key] ?: Int.MAX_VALUE
        return compareValues(aOrder, bOrder)
    }
}
