/*
 * Recomputes the stats screen from the training repository and publishes each result as a single
 * StatsUiState through LiveData. period and anchorEpochDay are the only mutable inputs. Both
 * setters ignore unchanged values and otherwise call refresh, which reads all records and the
 * profile fresh each time. The first load runs from init, so an observer gets a state as soon as
 * it subscribes.
 */
package com.solnotro.sportrecord.ui.stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingCalculator.StatsPeriod
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile

/**
 * 统计页 ViewModel。持有周期与锚点日期两个可变状态；改动任一项即触发重算。
 *
 * - [anchorEpochDay] 为统计锚点日期，默认今天。
 */
class StatsViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    /**
     * Only refresh writes this, and it uses value, which must run on the main thread.
     */
    private val _uiState = MutableLiveData<StatsUiState>()
    val uiState: LiveData<StatsUiState> = _uiState

    /** 当前统计周期。改值触发重算。*/
    var period: StatsPeriod = StatsPeriod.WEEK
        set(value) {
            // Reselecting the same period skips a full recalculation.
            if (field == value) return
            field = value
            refresh()
        }

    /** 统计锚点日期。默认今天，经 [setAnchor] 改值触发重算。*/
    var anchorEpochDay: Long = DateUtils.todayEpochDay()
        /**
         * The private setter forces changes through setAnchor, so every change triggers a refresh.
         */
        private set

    /**
     * Property initializers run in declaration order before this block, so _uiState, period and
     * anchorEpochDay are already set when refresh reads them. Moving this block above them would
     * make refresh see uninitialized fields.
     */
    init {
        refresh()
    }

    fun setAnchor(value: Long) {
        // Same guard as period: an unchanged anchor produces no new state.
        if (anchorEpochDay == value) return
        anchorEpochDay = value
        refresh()
    }

    /**
     * 按当前周期 + 锚点日期重算全部统计，推一条新 [StatsUiState] 给页面。
     */
    fun refresh() {
        // Nothing is cached, so repository changes appear only after the next refresh call.
        val records = repository.getRecords()
        val profile = repository.getProfile()
        // today is tracked separately from anchor: the week duel, streak, best records and
        // lifetime totals follow the real date, whatever anchor is selected.
        val today = DateUtils.todayEpochDay()
        val current = period
        val anchor = anchorEpochDay
        // rangeStart and rangeEnd come from the first bucket's start and the last bucket's end, so
        // statsBuckets must return at least one bucket or first() throws.
        val buckets = TrainingCalculator.statsBuckets(current, anchor)
        // 当周每日决斗结果。
        val weekDays = DuelCalculator.weekDuel(records, today, profile)
        _uiState.value = StatsUiState(
            period = current,
            anchorEpochDay = anchor,
            rangeStart = buckets.first().startEpochDay,
            rangeEnd = buckets.last().endEpochDay,
            summary = TrainingCalculator.crossSportStatsSummary(records, profile, current, anchor, today),
            activitySlices = TrainingCalculator.activityDistribution(records, current, anchor, today),
            scoreSlices = TrainingCalculator.scoreDistribution(records, profile, current, anchor, today),
            bucketMinutes = TrainingCalculator.activityMinutesPerBucket(records, current, anchor, today).bucketMinutes,
            bucketScores = TrainingCalculator.scoresPerBucket(records, profile, current, anchor, today).scores,
            weekDays = weekDays,
            weekSummary = DuelCalculator.weekSummary(weekDays),
            todayEpochDay = today,
            best = TrainingCalculator.bestRecords(records, profile),
            // 最近训练按 dateEpochDay 降序（新→旧），展示最近 RECENT_LIMIT 条。
            recentRecords = records.sortedByDescending { it.dateEpochDay }
                .take(StatsUiState.RECENT_LIMIT),
            lifetime = TrainingCalculator.crossSportLifetimeSummary(records, profile, today),
            streakDays = DuelCalculator.duelStreak(records, today),
            hasAnyRecord = records.isNotEmpty(),
        )
    }

    /**
     * Reads straight from the TrainingRepository object, not from the repository passed to the
     * constructor.
     */
    companion object {
        /** 当前个人资料。*/
        fun profile(): UserProfile = TrainingRepository.getProfile()
    }
}
