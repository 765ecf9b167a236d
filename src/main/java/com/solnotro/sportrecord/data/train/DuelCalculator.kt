/*
 * Scores training records so that different activity types can be compared, then pits a day's
 * total against another day. scoreOf weights rawScore by intensity, and rawScore adds up points
 * for floors, distance, minutes and estimated calories, each cut down by integer division.
 * todayDuel and weekDuel bucket records by dateEpochDay and sum scoreOf for each day. weekSummary
 * tallies the list that weekDuel returns, and duelStreak counts consecutive recorded days. The
 * object holds only constants, so every input is passed in on each call.
 */
package com.solnotro.sportrecord.data.train

import com.solnotro.sportrecord.R

/**
 * 积分对战：把今天的成绩与对手（昨天 / 上周同日 / 历史最佳一天）比一局谁赢谁输。
 *
 * 积分公式（用来跨动作类型比较）：
 *   积分 = 爬层×10 + 距离/50m×1 + 时长/分钟×3 + 热量/8kcal×1
 *
 * 体重来自 [UserProfile]。
 */
object DuelCalculator {

    const val SCORE_PER_FLOOR = 10
    const val SCORE_PER_50M = 1
    const val SCORE_PER_MINUTE = 3
    const val SCORE_PER_8KCAL = 1

    /**
     * Divisor for the intensity weight, so a weight equal to 10 leaves the raw score unchanged.
     */
    private const val WEIGHT_BASE = 10

    /** 按训练强度加权积分：原始积分 × 强度权重 / 10。 */
    fun scoreOf(record: TrainingRecord, profile: UserProfile? = null): Int {
        val raw = rawScore(record, profile)
        // Multiplying before dividing keeps precision: a raw score of 47 with weight 15 gives 705
        // / 10 = 70.
        return raw * record.intensityLevel.weight / WEIGHT_BASE
    }

    private fun rawScore(record: TrainingRecord, profile: UserProfile?): Int {
        val floorScore = record.floors * SCORE_PER_FLOOR
        // Integer division drops partial 50 m blocks, so 149 m scores 2.
        val distScore = record.distanceMeters / 50 * SCORE_PER_50M
        // Partial minutes are dropped: 179 s becomes 2 minutes, which scores 6.
        val durScore = (record.durationSeconds / 60).toInt() * SCORE_PER_MINUTE
        // Calories score in whole 8 kcal steps, so 15 kcal gives 1 point.
        val calScore = estimateCalories(record, profile) / 8 * SCORE_PER_8KCAL
        return floorScore + distScore + durScore + calScore
    }

    /** 估算热量：爬楼类动作用楼层公式；其他按体重 × MET × 时长估算。 */
    fun estimateCalories(record: TrainingRecord, profile: UserProfile? = null): Int {
        // Without a profile, the weight comes from a default-constructed UserProfile.
        val profile = profile ?: UserProfile()
        return if (record.activityType.usesFloors) {
            TrainingCalculator.estimateCalories(record.floors, profile)
        } else {
            // For example, 70 kg running for 30 minutes gives 70 × 8.0 × 0.5 = 280 kcal, truncated
            // to an Int.
            val hours = record.durationSeconds / 3600.0
            (profile.weightKg * metOf(record.activityType) * hours).toInt()
        }
    }

    /**
     * The when is exhaustive with no else branch, so every new ActivityType needs an entry here
     * before this compiles.
     */
    private fun metOf(type: ActivityType): Double = when (type) {
        ActivityType.RUN -> 8.0
        ActivityType.BIKE -> 6.0
        ActivityType.STRENGTH -> 5.0
        ActivityType.WALK -> 3.5
        ActivityType.STAIRS -> 8.0
    }

    /** 当日对战结果。 */
    data class Duel(
        val todayScore: Int,
        val opponentScore: Int,
        val opponentType: Opponent,
        val opponentDay: Long,
        val diff: Int,
        /** 是否有可参考的对手（false 则无法进行对战）。 */
        val hasOpponent: Boolean,
        val todaySessions: Int,
    ) {
        /**
         * With no opponent, all three flags are false whatever diff holds.
         */
        val isWinning get() = hasOpponent && diff > 0
        val isTie get() = hasOpponent && diff == 0
        val isLosing get() = hasOpponent && diff < 0
        /** 距离追平还需要的积分（未落后时为 0）。 */
        val gapToTie get() = if (diff < 0) -diff else 0
    }

    /** 对手类型：昨日 / 上周同日 / 历史最佳一天（今天之前）。 */
    enum class Opponent { YESTERDAY, LAST_WEEK, BEST }

    fun todayDuel(
        records: List<TrainingRecord>,
        todayEpochDay: Long,
        opponent: Opponent = Opponent.YESTERDAY,
        profile: UserProfile? = null,
    ): Duel {
        val todayActs = records.filter { it.dateEpochDay == todayEpochDay }
        val todayScore = todayActs.sumOf { scoreOf(it, profile) }

        // YESTERDAY and LAST_WEEK are fixed offsets from today. BEST searches all earlier days.
        val oppActs: List<TrainingRecord> = when (opponent) {
            Opponent.YESTERDAY -> records.filter { it.dateEpochDay == todayEpochDay - 1 }
            Opponent.LAST_WEEK -> records.filter { it.dateEpochDay == todayEpochDay - 7 }
            Opponent.BEST -> bestDayRecords(records, todayEpochDay, profile)
        }
        val oppScore = oppActs.sumOf { scoreOf(it, profile) }
        val oppDay = when (opponent) {
            // For BEST, the date is taken from the chosen group's first record. An empty group
            // falls back to yesterday while hasOpponent stays false.
            Opponent.BEST -> oppActs.firstOrNull()?.dateEpochDay ?: (todayEpochDay - 1)
            Opponent.YESTERDAY -> todayEpochDay - 1
            Opponent.LAST_WEEK -> todayEpochDay - 7
        }

        // hasOpponent depends on the opponent day having records, not on its score, so a day whose
        // records all score 0 still counts as an opponent.
        return Duel(
            todayScore = todayScore,
            opponentScore = oppScore,
            opponentType = opponent,
            opponentDay = oppDay,
            diff = todayScore - oppScore,
            hasOpponent = oppActs.isNotEmpty(),
            todaySessions = todayActs.size,
        )
    }

    /** 历史上积分最高的一天（今天之前），返回该日的所有记录；没有则返回空列表。 */
    private fun bestDayRecords(
        records: List<TrainingRecord>,
        todayEpochDay: Long,
        profile: UserProfile? = null,
    ): List<TrainingRecord> {
        // Only strictly earlier days count. groupBy keeps first-seen order, and maxByOrNull keeps
        // the first maximum, so tied days resolve by record order.
        val byDay = records.filter { it.dateEpochDay < todayEpochDay }.groupBy { it.dateEpochDay }
        if (byDay.isEmpty()) return emptyList()
        return byDay.values.maxByOrNull { day -> day.sumOf { scoreOf(it, profile) } } ?: emptyList()
    }

    /** 每天的胜负结果。 */
    enum class DayResult { WIN, TIE, LOSE, NONE }

    /** 每天的对战小结。 */
    data class DayDuel(
        val epochDay: Long,
        val score: Int,
        val sessions: Int,
        val result: DayResult,
        val labelRes: Int,
    )


    /**
     * 本周每天的胜负：每天与此前最近一个有记录的日子对比。
     * 当天无记录或没有可比的日子时为 NONE。
     */
    fun weekDuel(
        records: List<TrainingRecord>,
        todayEpochDay: Long,
        profile: UserProfile? = null,
    ): List<DayDuel> {
        val weekStart = DateUtils.weekStartEpochDay(todayEpochDay)

        // 按天分桶并预计算本周各天积分与次数
        val byDay = records.filter { it.dateEpochDay <= todayEpochDay }.groupBy { it.dateEpochDay }
        /**
         * Slot 0 is weekStart. Days after today were filtered out, so they stay at score 0 with 0
         * sessions.
         */
        val dayScores = IntArray(7)
        val daySessions = IntArray(7)
        for (i in 0 until 7) {
            val acts = byDay[weekStart + i].orEmpty()
            dayScores[i] = acts.sumOf { scoreOf(it, profile) }
            daySessions[i] = acts.size
        }

        // 周一与本周之前最近一个有记录的日子比较
        var prevScore: Int? = byDay
            .filterKeys { it < weekStart }
            .maxByOrNull { it.key }
            ?.value?.sumOf { scoreOf(it, profile) }

        val duels = mutableListOf<DayDuel>()
        /**
         * prevScore carries forward the most recent active day's score, and empty days don't reset
         * it. For example, Mon 30, Tue empty, Wed 25 makes Wed a LOSE against 30.
         */
        for (i in 0 until 7) {
            val ed = weekStart + i
            val score = dayScores[i]
            val sessions = daySessions[i]
            val result = when {
                sessions == 0 -> DayResult.NONE
                // The first active day with no earlier record has nothing to beat, so it is NONE.
                prevScore == null -> DayResult.NONE
                score > prevScore -> DayResult.WIN
                score < prevScore -> DayResult.LOSE
                else -> DayResult.TIE
            }
            // prevScore is updated only after the comparison, so each day is judged against the
            // earlier one.
            if (sessions > 0) prevScore = score
            duels.add(DayDuel(epochDay = ed, score = score, sessions = sessions,
                result = result, labelRes = WEEK_LABEL_RES[i]))
        }
        return duels
    }

    /** 本周胜负统计。 */
    data class WeekSummary(val wins: Int, val ties: Int, val loses: Int, val activeDays: Int) {
        val totalGames get() = wins + ties + loses
    }

    fun weekSummary(duels: List<DayDuel>): WeekSummary {
        var wins = 0; var ties = 0; var loses = 0; var active = 0
        for (d in duels) {
            // An active day whose result is NONE counts toward activeDays but not toward
            // totalGames.
            if (d.sessions > 0) {
                active++
                when (d.result) {
                    DayResult.WIN -> wins++
                    DayResult.TIE -> ties++
                    DayResult.LOSE -> loses++
                    else -> {}
                }
            }
        }
        return WeekSummary(wins, ties, loses, active)
    }

    /** 连续有记录的天数（今天没有记录时从昨天算起）。 */
    fun duelStreak(records: List<TrainingRecord>, todayEpochDay: Long): Int {
        val days = records.map { it.dateEpochDay }.toSet()
        // A gap today is forgiven. With records on days 10, 9 and 8 and today being 11, counting
        // starts at 10 and returns 3.
        var d = if (days.contains(todayEpochDay)) todayEpochDay else todayEpochDay - 1
        if (!days.contains(d)) return 0
        var count = 0
        while (days.contains(d)) { count++; d -= 1 }
        return count
    }

    /**
     * The order must match weekDuel's index, where 0 is weekStart, labelled Monday.
     */
    val WEEK_LABEL_RES = intArrayOf(
        R.string.week_mon, R.string.week_tue, R.string.week_wed,
        R.string.week_thu, R.string.week_fri, R.string.week_sat,
        R.string.week_sun
    )
}
