package com.solnotro.sportrecord.data.train

/** 赛季进度所需的生涯累计数据：累计积分、当前等级与已归档的契约。 */
data class SeasonProfile(
    val totalCareerScore: Int = 0,
    val currentRank: String = SeasonRank.BRONZE.key,
    /** 已归档的契约。 */
    val archivedContracts: List<WeeklyContract> = emptyList(),
) {
    /** 按累计积分算出的等级。 */
    val rank: SeasonRank
        get() = SeasonRank.fromScore(totalCareerScore)

    /** 已达成的契约数。 */
    val fulfilledCount: Int
        get() = archivedContracts.count { it.isFulfilled }

    /** 所有契约的达成天数之和。 */
    val totalWinDaysCount: Int
        get() = archivedContracts.sumOf { it.achievedWinDays }
}
