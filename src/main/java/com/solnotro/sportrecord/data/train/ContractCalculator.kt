/*
 * Computes weekly-contract numbers: a bonus for the contract's bonus activity, and the per-day
 * score still needed.
 */
package com.solnotro.sportrecord.data.train

object ContractCalculator {

    fun computeBonusScore(
        baseScore: Int,
        activityType: ActivityType,
        contract: WeeklyContract?
    ): Int {
        if (baseScore <= 0 || contract == null) return 0
        if (activityType != contract.bonusActivityType) return 0
        // 20% rounded, never below 1: base 3 gives 1.
        return maxOf(1, Math.round(baseScore * 0.2).toInt())
    }

    fun projectedDailyScore(remainingScore: Int, daysRemainingInWeek: Int): Int {
        if (remainingScore <= 0) return 0
        val days = daysRemainingInWeek.coerceAtLeast(1)
        // Ceiling division, e.g. 100 over 3 days is 34.
        return (remainingScore + days - 1) / days
    }
}
