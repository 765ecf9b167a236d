/*
 * Compares activity slices with the supplied comparator first and, only when it returns zero, by
 * each slice type's rank in the order map, lower rank first.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ActivityDistributionTypeOrder(
    private val thenBy: Comparator<TrainingCalculator.ActivitySlice>,
    private val order: Map<String, Int>,
) : Comparator<TrainingCalculator.ActivitySlice> {
    override fun compare(a: TrainingCalculator.ActivitySlice, b: TrainingCalculator.ActivitySlice): Int {
        val cmp = thenBy.compare(a, b)
        if (cmp != 0) return cmp
        // Types missing from the order map sort last.
        val aOrder = order[a.type.key] ?: Int.MAX_VALUE
        // Because both fallbacks are Int.MAX_VALUE, two types absent from the map compare as equal
        // rather than being ordered against each other.
        val bOrder = order[b.type.key] ?: Int.MAX_VALUE
        return compareValues(aOrder, bOrder)
    }
}
