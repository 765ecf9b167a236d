/*
 * Builds one DuelUiState snapshot from the repository's records and profile and publishes it
 * through uiState. refresh loads the data once and fixes today's epoch day, then derives each
 * section from it: the duel against the selected opponent, the week, today's stats, the type
 * shortcuts, the streak milestone, the suggested floors, the contract and the season profile. The
 * opponent field is the only mutable state, and setOpponent changes it before rebuilding. The init
 * block runs refresh, so uiState holds a value as soon as the ViewModel exists.
 */
package com.solnotro.sportrecord.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.AchievementCalculator
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile

class DuelViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    private val _uiState = MutableLiveData<DuelUiState>()
    val uiState: LiveData<DuelUiState> = _uiState

    /**
     * Starts as YESTERDAY; refresh reads it, and only setOpponent changes it.
     */
    private var opponent: DuelCalculator.Opponent = DuelCalculator.Opponent.YESTERDAY

    init {
        refresh()
    }

    fun refresh() {
        val records = repository.getRecords()
        val profile = repository.getProfile()
        // Every calculation below uses this one day value, so all sections agree on what "today"
        // is.
        val today = DateUtils.todayEpochDay()

        val duel = DuelCalculator.todayDuel(records, today, opponent, profile)
        val week = DuelCalculator.weekDuel(records, today, profile)
        val todayRecords = records.filter { it.dateEpochDay == today }
        val usesFloors = todayRecords.any { it.activityType.usesFloors }
        // 追平所需楼层：分差按每 10 分一层向上取整
        val floorsToTie = if (usesFloors && duel.gapToTie > 0) {
            // Only set when a floors activity was logged today and the player is behind. For
            // example, a gap of 25 gives ceilDiv(25, 10) = 3 floors; a gap of zero or less gives
            // null.
            ceilDiv(duel.gapToTie, DuelCalculator.SCORE_PER_FLOOR)
        } else {
            null
        }

        // barMax is the larger of the two scores, so both bars scale against it. An empty week
        // gives a weekMaxScore of 0. The stats use all of today's records, but the report list
        // keeps only the first TODAY_REPORT_LIMIT.
        _uiState.value = DuelUiState(
            duel = duel,
            opponent = opponent,
            barMax = maxOf(duel.todayScore, duel.opponentScore),
            todayEpochDay = today,
            todayUsesFloors = usesFloors,
            floorsToTie = floorsToTie,
            weekDays = week,
            weekSummary = DuelCalculator.weekSummary(week),
            weekMaxScore = week.maxOfOrNull { it.score } ?: 0,
            todayStats = todayStats(todayRecords, profile),
            todayRecords = todayRecords.take(TODAY_REPORT_LIMIT),
            typeShortcuts = typeShortcuts(todayRecords),
            milestone = milestoneState(records, today),
            suggestedFloors = TrainingCalculator.suggestPlan(records, profile, today).suggestFloors,
            activeContract = MockDuelSyncRepository.getActiveContract(today),
            seasonProfile = MockDuelSyncRepository.getSeasonProfile(),
        )
    }

    fun setOpponent(opponent: DuelCalculator.Opponent) {
        // Returns early for the same opponent, so an unchanged selection does not trigger another
        // rebuild.
        if (this.opponent == opponent) return
        this.opponent = opponent
        refresh()
    }

    private fun todayStats(todayRecords: List<TrainingRecord>, profile: UserProfile): TodayStats {
        val seconds = todayRecords.sumOf { it.durationSeconds }
        // Integer division drops partial minutes, so 150 seconds gives 2.
        val minutes = (seconds / 60L).toInt()
        val calories = todayRecords.sumOf { DuelCalculator.estimateCalories(it, profile) }
        // The metric follows the last record logged today, and falls back to DEFAULT when nothing
        // is logged.
        val type = todayRecords.lastOrNull()?.activityType ?: ActivityType.DEFAULT

        // The volume is summed over every record from today, not only those of the chosen type,
        // and is paired with the string resource for its label.
        val (volume, volumeLabel) = when (type.primaryMetric) {
            ActivityType.PrimaryMetric.FLOORS -> todayRecords.sumOf { it.floors } to R.string.duel_metric_floors
            ActivityType.PrimaryMetric.DISTANCE -> todayRecords.sumOf { it.distanceMeters } to R.string.duel_metric_distance
            ActivityType.PrimaryMetric.DURATION -> minutes to R.string.duel_metric_minutes
        }

        return TodayStats(minutes, calories, volume, volumeLabel)
    }

    private fun typeShortcuts(todayRecords: List<TrainingRecord>): List<TypeShortcut> {
        // Yields one entry per type in ActivityType.ALL order; a type not used today gets a count
        // of 0.
        return ActivityType.ALL.map { type ->
            TypeShortcut(
                type = type,
                todaySessions = todayRecords.count { it.activityType == type },
            )
        }
    }

    /** 连续决斗天数 + 下一个成就里程碑。 */
    private fun milestoneState(
        records: List<TrainingRecord>,
        today: Long,
    ): MilestoneState {
        val streak = DuelCalculator.duelStreak(records, today)
        // 取「连续 7 天」成就作为里程碑目标
        val streakBadge = AchievementCalculator.badges(records, today, repository.getProfile())
            .firstOrNull { it.id == AchievementCalculator.ID_STREAK_SEVEN }

        // If no badge has the id streak_seven, the target falls back to 7 days with the default
        // title and unit strings.
        return MilestoneState(
            streakDays = streak,
            targetDays = streakBadge?.progressTarget ?: DEFAULT_STREAK_TARGET,
            titleRes = streakBadge?.titleRes ?: R.string.badge_streak_title,
            unitRes = streakBadge?.unitRes ?: R.string.badge_unit_day,
        )
    }

    private fun ceilDiv(value: Int, divisor: Int): Int {
        if (divisor <= 0) return 0
        // Rounds up: (25 + 9) / 10 = 3, while (20 + 9) / 10 = 2. A divisor of zero or less returns
        // 0.
        return (value + divisor - 1) / divisor
    }

    companion object {
        /** 找不到「连续 7 天」成就时的默认里程碑目标天数。 */
        private const val DEFAULT_STREAK_TARGET = 7

        /** 「今日决斗报告」列表最多展示的活动条数。 */
        private const val TODAY_REPORT_LIMIT = 10
    }
}
