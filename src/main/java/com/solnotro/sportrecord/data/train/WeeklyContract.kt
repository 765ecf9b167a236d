/*
 * Holds one week's training contract and works out progress from it. Earned score is base plus
 * bonus, and win days count distinct epoch values. The contract is fulfilled only when both the
 * score target and the win-day target are met.
 */
package com.solnotro.sportrecord.data.train

import kotlin.math.roundToInt

data class WeeklyContract(
    val weekKey: String,
    val tier: String = ContractTier.DISCIPLINE_600.key,
    val targetScore: Int = ContractTier.DISCIPLINE_600.targetScore,
    val targetWinDays: Int = DEFAULT_TARGET_WIN_DAYS,
    val bonusActivity: String = "stairs",
    val baseEarnedScore: Int = 0,
    val bonusEarnedScore: Int = 0,
    val winDaysEpoch: List<Long> = emptyList(),
    val completedAt: Long? = null,
    val syncReceiptNo: String = "",
    val lastSettlementReceiptNo: String = "",
) {
    val contractTier get() = ContractTier.fromKey(tier)
    val bonusActivityType get() = ActivityType.fromKey(bonusActivity)
    val totalEarnedScore get() = baseEarnedScore + bonusEarnedScore
    /**
     * Duplicate epochs count once, so the list [a, a, b] gives 2 win days.
     */
    val achievedWinDays get() = winDaysEpoch.distinct().size

    val isScoreMet get() = totalEarnedScore >= targetScore
    val isWinDaysMet get() = achievedWinDays >= targetWinDays
    val isFulfilled get() = isScoreMet && isWinDaysMet

    val scoreProgressRatio: Float
        get() = if (targetScore > 0) {
            (totalEarnedScore.toFloat() / targetScore.toFloat()).coerceIn(0f, 1f)
        } else {
            1f
        }

    // Weighted progress: 70% score, 30% win days.
    val fulfillmentPercent: Int
        get() {
            val scoreRatio = scoreProgressRatio
            // Same rule as the score ratio: a non-positive day target counts as complete.
            val dayRatio = if (targetWinDays > 0) {
                (achievedWinDays.toFloat() / targetWinDays.toFloat()).coerceIn(0f, 1f)
            } else {
                1f
            }
            // Example: a score ratio of 0.75 and 2 of 3 days gives 52.5 + 20 = 72.5, which rounds
            // to 73.
            return (scoreRatio * 70f + dayRatio * 30f).roundToInt().coerceIn(0, 100)
        }

    companion object {
        const val DEFAULT_TARGET_WIN_DAYS = 3
        const val BONUS_RATE_PERCENT = 20
    }
}
