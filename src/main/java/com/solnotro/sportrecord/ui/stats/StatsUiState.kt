/*
 * Holds one immutable snapshot of everything the stats screen shows: the chosen period and anchor
 * day, the date range they resolve to, per-activity and per-bucket figures, the current week's
 * daily duels and tally, best and recent records, lifetime totals and the streak. The view model
 * builds a whole new instance on every recalculation and publishes it in one assignment, so
 * observers never see old and new values mixed.
 */
package com.solnotro.sportrecord.ui.stats

import com.solnotro.sportrecord.data.train.DuelCalculator.DayDuel
import com.solnotro.sportrecord.data.train.DuelCalculator.WeekSummary
import com.solnotro.sportrecord.data.train.TrainingCalculator.ActivityScoreSlice
import com.solnotro.sportrecord.data.train.TrainingCalculator.ActivitySlice
import com.solnotro.sportrecord.data.train.TrainingCalculator.BestRecords
import com.solnotro.sportrecord.data.train.TrainingCalculator.LifetimeSummary
import com.solnotro.sportrecord.data.train.TrainingCalculator.StatsPeriod
import com.solnotro.sportrecord.data.train.TrainingCalculator.StatsSummary
import com.solnotro.sportrecord.data.train.TrainingRecord

/**
 * 统计页 UI 状态快照：周期与基准日、分布与桶得分、最佳/最近记录以及终身汇总。
 * 所有字段只读，由 [StatsViewModel.refresh] 一次性组装后推给页面层。
 *
 * @property period 当前统计周期。
 * @property anchorEpochDay 统计锚点日期。
 * @property rangeStart 当前周期的起始日期。
 * @property rangeEnd 当前周期的结束日期。
 * @property summary 该周期内的活动汇总。
 * @property activitySlices 按项目分布。
 * @property scoreSlices 按项目累计得分。
 * @property bucketMinutes 本周期按桶的活动分钟。
 * @property bucketScores 本周期按桶的活动得分。
 * @property weekDays 当周每日决斗结果。
 * @property weekSummary 当周胜负汇总。
 * @property todayEpochDay 今天的本地日期编号。
 * @property best 各项历史最佳纪录。
 * @property recentRecords 最近几次训练。
 * @property lifetime 终身汇总。
 * @property streakDays 连续天数。
 * @property hasAnyRecord 是否有任何历史记录（空状态判定）。
 */
data class StatsUiState(
    val period: StatsPeriod,
    val anchorEpochDay: Long,
    val rangeStart: Long,
    val rangeEnd: Long,
    val summary: StatsSummary,
    val activitySlices: List<ActivitySlice>,
    val scoreSlices: List<ActivityScoreSlice>,
    val bucketMinutes: List<List<Int>>,
    val bucketScores: List<Int>,
    val weekDays: List<DayDuel>,
    val weekSummary: WeekSummary,
    val todayEpochDay: Long,
    val best: BestRecords,
    val recentRecords: List<TrainingRecord>,
    val lifetime: LifetimeSummary,
    val streakDays: Int,
    val hasAnyRecord: Boolean,
) {
    /**
     * Caps recentRecords: with 8 records the view model keeps the 5 newest, and with 3 it keeps
     * all 3, because take never pads the list.
     */
    companion object {
        /** 最近训练展示条数。*/
        const val RECENT_LIMIT = 5
    }
}
