/*
 * Places a career score in one of four ascending tiers and measures progress toward the next;
 * these lookups assume the entries are listed in rising minScore order.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 赛季等级：铜 / 银 / 金 / 翠绿，按生涯累计积分 totalCareerScore 分档。 */
enum class SeasonRank(
    val key: String,
    val minScore: Int,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int,
    @ColorRes val colorRes: Int,
) {
    BRONZE("bronze", 0, R.string.rank_bronze_title, R.string.rank_bronze_desc, R.color.rank_bronze),
    SILVER("silver", 1000, R.string.rank_silver_title, R.string.rank_silver_desc, R.color.rank_silver),
    GOLD("gold", 3000, R.string.rank_gold_title, R.string.rank_gold_desc, R.color.rank_gold),
    JADE("jade", 6000, R.string.rank_jade_title, R.string.rank_jade_desc, R.color.rank_jade),
    ;

    /** 下一档；翠绿为最高档返回 null。 */
    fun nextRank(): SeasonRank? = when (this) {
        BRONZE -> SILVER
        SILVER -> GOLD
        GOLD -> JADE
        JADE -> null
    }

    /** 到下一等级的进度 0f..1f；已是翠绿返回 1f。 */
    fun progressRatio(totalCareerScore: Int): Float {
        val next = nextRank() ?: return 1f
        val span = (next.minScore - minScore).coerceAtLeast(1)
        // Clamping keeps the ratio within 0..1: at SILVER with 2000 points, span is 2000 and
        // progress is 1000 / 2000 = 0.5.
        return ((totalCareerScore - minScore).coerceIn(0, span)).toFloat() / span
    }

    /** 距下一等级还差多少分；已是翠绿返回 0。 */
    fun scoreToNext(totalCareerScore: Int): Int {
        val next = nextRank() ?: return 0
        // For example, 2500 points at SILVER gives 3000 - 2500 = 500, and a score already past the
        // next threshold gives 0.
        return (next.minScore - totalCareerScore).coerceAtLeast(0)
    }

    companion object {
        fun fromKey(key: String?): SeasonRank =
            entries.firstOrNull { it.key == key } ?: BRONZE

        /**
         * Picks the highest tier reached, so 2999 gives SILVER and 3000 gives GOLD; negative
         * scores match nothing and fall back to BRONZE.
         */
        fun fromScore(totalCareerScore: Int): SeasonRank =
            entries.lastOrNull { totalCareerScore >= it.minScore } ?: BRONZE
    }
}
