/*
 * Compares mode slices with the supplied comparator first, and breaks its ties by the mode value
 * in ascending natural order, giving a fixed final order.
 */
package com.solnotro.sportrecord.data.train

import kotlin.comparisons.compareValues

class ModeDistributionModeOrder(
    private val thenBy: Comparator<TrainingCalculator.ModeSlice>,
) : Comparator<TrainingCalculator.ModeSlice> {
    override fun compare(a: TrainingCalculator.ModeSlice, b: TrainingCalculator.ModeSlice): Int {
        val cmp = thenBy.compare(a, b)
        if (cmp != 0) return cmp
        return compareValues(a.mode, b.mode)
    }
}
