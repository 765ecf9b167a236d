/*
 * Computes every figure the training screens show from a plain list of TrainingRecord values, a
 * UserProfile and epoch-day numbers. It holds no state of its own, so its functions can be called
 * in any order. Weekly goal, streak and today figures count only checked records, while load,
 * review and period statistics mostly count records with floors above zero. Period statistics
 * share one path: statsBuckets cuts the anchor's period into day or month ranges, each aggregator
 * maps records to the first bucket whose range contains their date, and a cutoff drops records
 * dated after today. Scores and per-record activity calories are delegated to DuelCalculator, and
 * climb distance to the profile.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 训练统计的核心算法。
 *
 * 所有「日期」参数都是 epochDay。
 */
object TrainingCalculator {

    // ==================== 层数换算 ====================

    /** 里程碑间隔：每 100 米一个小目标。 */
    const val LANDMARK_TARGET_METERS = 100

    // ==================== 训练方式 / 路数 / 组数上限 ====================

    const val MODE_FREE = "free"
    const val MODE_TARGET = "target"
    const val MODE_INTERVAL = "interval"
    /**
     * Membership here decides whether normalizeModeKey passes a value through unchanged and
     * whether matchesMode normalises a record's mode before comparing it.
     */
    val MODE_KEYS = setOf(MODE_FREE, MODE_TARGET, MODE_INTERVAL)

    /**
     * Maps the listed labels onto canonical keys, so records whose mode holds one of these labels
     * are counted under free, target or interval; several labels share one key.
     */
    private val LEGACY_MODE_KEYS = mapOf(
        "自由训练" to MODE_FREE,
        "自由对局" to MODE_FREE,
        "目标楼层" to MODE_TARGET,
        "目标达成" to MODE_TARGET,
        "目标训练" to MODE_TARGET,
        "间歇训练" to MODE_INTERVAL,
        "间歇对局" to MODE_INTERVAL,
    )

    /** 估算用时时每层的参考秒数。 */
    const val SECONDS_PER_FLOOR = 18.0

    /** 统计截止日相对锚点日期的最大天数。 */
    const val MAX_FUTURE_DAYS = 366L

    /**
     * Null, and any value that is neither canonical nor listed in LEGACY_MODE_KEYS, both fall back
     * to MODE_FREE, so the result is always a member of MODE_KEYS.
     */
    fun normalizeModeKey(raw: String?): String = when {
        raw == null -> MODE_FREE
        raw in MODE_KEYS -> raw
        else -> LEGACY_MODE_KEYS[raw] ?: MODE_FREE
    }

    // ==================== 每周目标 ====================

    data class WeeklyGoal(
        val goalFloors: Int,
        val doneFloors: Int,
        val remainFloors: Int,
        val estimatedSessions: Int,
    )

    /** 按目标类型度量的本周目标进度。 */
    data class GoalProgress(
        val goal: Int,
        val done: Int,
        val remain: Int,
        val estimatedSessions: Int,
    )

    /**
     * Result of todayOverview; hasRecord follows a floor total above zero, not whether any checked
     * record exists for the day.
     */
    data class TodayOverview(
        val floors: Int,
        val durationSeconds: Long,
        val calories: Int,
        val hasRecord: Boolean,
    )

    // ==================== 打卡 ====================

    /** 本周（截至今日）已打卡的层数。 */
    fun weeklyFloors(records: List<TrainingRecord>, todayEpochDay: Long): Int {
        /**
         * The window runs from the week start given by DateUtils to the earlier of the week's
         * seventh day and today, so checked records dated later this week are left out; unchecked
         * records never count.
         */
        val weekStart = DateUtils.weekStartEpochDay(todayEpochDay)
        val weekEnd = weekStart + 6
        val effectiveEnd = minOf(weekEnd, todayEpochDay)
        return records
            .filter { it.checked && it.dateEpochDay in weekStart..effectiveEnd }
            .sumOf { it.floors }
    }

    /**
     * 连续打卡天数：只看已打卡且有层数的记录；最近一次为“今天或昨天”时才算连续，否则返回 0。
     */
    fun streakDays(records: List<TrainingRecord>, todayEpochDay: Long): Int {
        // Only distinct days matter, so several checked sessions on one day count once. Example:
        // today 100 with days {99, 98, 96} starts at 99 and stops at 97, giving 2; days {98} alone
        // gives 0 because neither 100 nor 99 is present.
        val days = records.filter { it.checked && it.floors > 0 }.map { it.dateEpochDay }.toSet()
        if (days.isEmpty()) return 0
        // 起点：今天若无记录则从昨天开始算，允许“今天还没训练”这一常见情形不立即断档
        val start = if (todayEpochDay in days) todayEpochDay else todayEpochDay - 1
        var streak = 0
        var cursor = start
        while (cursor in days) {
            streak++
            cursor -= 1
        }
        return streak
    }

    /** 累计训练次数。 */
    fun totalSessions(records: List<TrainingRecord>): Int = records.count { it.floors > 0 }

    /** 每天累计层数（日历着色用）。 */
    fun floorsByDay(records: List<TrainingRecord>): Map<Long, Int> =
        records.groupBy { it.dateEpochDay }
            .mapValues { (_, dayRecords) -> dayRecords.sumOf { it.floors } }
            .filterValues { it > 0 }

    /** 仅统计已打卡的每天层数（日历着色用）。 */
    fun checkedFloorsByDay(records: List<TrainingRecord>): Map<Long, Int> =
        records.filter { it.checked }
            .groupBy { it.dateEpochDay }
            .mapValues { (_, dayRecords) -> dayRecords.sumOf { it.floors } }
            .filterValues { it > 0 }

    // ==================== 目标与计划 ====================

    /**
     * 按所选目标类型度量本周完成情况：楼层数 / 训练分钟 / 训练次数。
     * 口径一致地把目标压成“次数”以换算预计还需多少次训练。
     */
    fun goalProgress(
        records: List<TrainingRecord>,
        profile: UserProfile,
        todayEpochDay: Long,
    ): GoalProgress {
        // Uses the same checked-only window as weeklyFloors, from week start to today, but
        // measures it in the unit chosen by profile.goalType; the goal value itself always comes
        // from weeklyGoalFloors, whatever the type.
        val weekStart = DateUtils.weekStartEpochDay(todayEpochDay)
        val weekEnd = minOf(weekStart + 6, todayEpochDay)
        val week = records.filter { it.checked && it.dateEpochDay in weekStart..weekEnd }

        // 按目标类型度量本周完成值：楼层看层数、分钟看时长、次数看记录条数
        val done = when (profile.goalType) {
            GoalType.FLOORS -> week.sumOf { it.floors }
            // Minutes are truncated per record before summing, so two 90-second sessions add 2
            // minutes, not 3.
            GoalType.MINUTES -> week.sumOf { (it.durationSeconds / 60).toInt() }
            GoalType.SESSIONS -> week.size
        }
        val goal = profile.weeklyGoalFloors
        // Overshooting the goal clamps remain to 0, which also makes estimatedSessions 0.
        val remain = (goal - done).coerceAtLeast(0)

        // 估算每次平均产出（同口径）：用最近两周所有已打卡记录的均值，没有记录则取默认
        val recentStart = todayEpochDay - 13
        val recent = records.filter { it.checked && it.dateEpochDay in recentStart..todayEpochDay }
        val avgPerSession = if (recent.isEmpty()) {
            defaultAvgPerSession(profile.goalType)
        } else {
            val total = when (profile.goalType) {
                GoalType.FLOORS -> recent.sumOf { it.floors }
                GoalType.MINUTES -> recent.sumOf { (it.durationSeconds / 60).toInt() }
                GoalType.SESSIONS -> recent.size
            }
            (total.toDouble() / recent.size).toInt().coerceAtLeast(1)
        }
        // Example with FLOORS: goal 150, done 60, remain 90; four recent checked records totalling
        // 90 floors give an average of 22 (22.5 truncated), so ceil(90 / 22) = 5 sessions. The
        // average is at least 1, so the division never uses zero. For SESSIONS the average is
        // always 1, so estimatedSessions equals remain.
        val estimatedSessions = if (remain == 0) 0 else ceil(remain.toDouble() / avgPerSession).toInt()

        return GoalProgress(
            goal = goal,
            done = done,
            remain = remain,
            estimatedSessions = estimatedSessions,
        )
    }

    /** 按楼层口径统计本周目标；每次平均层数取最近两周有层数的记录。 */
    fun weeklyGoal(
        records: List<TrainingRecord>,
        profile: UserProfile,
        todayEpochDay: Long,
    ): WeeklyGoal {
        // Unlike goalProgress, the recent average here counts any record with floors in the last
        // 14 days, checked or not. done still counts only checked records through weeklyFloors,
        // and every value is in floors.
        val done = weeklyFloors(records, todayEpochDay)
        val remain = (profile.weeklyGoalFloors - done).coerceAtLeast(0)
        val recentStart = todayEpochDay - 13
        val recent = records.filter { it.dateEpochDay in recentStart..todayEpochDay && it.floors > 0 }
        val avgPerSession = if (recent.isEmpty()) {
            DEFAULT_AVG_FLOORS_PER_SESSION
        } else {
            (recent.sumOf { it.floors }.toDouble() / recent.size).toInt().coerceAtLeast(1)
        }
        val estimatedSessions = if (remain == 0) 0 else ceil(remain.toDouble() / avgPerSession).toInt()
        return WeeklyGoal(profile.weeklyGoalFloors, done, remain, estimatedSessions)
    }

    /**
     * Fallback per-session output when goalProgress finds no recent checked records; SESSIONS uses
     * 1 because each session is one unit.
     */
    private fun defaultAvgPerSession(type: GoalType): Int = when (type) {
        GoalType.FLOORS -> DEFAULT_AVG_FLOORS_PER_SESSION
        GoalType.MINUTES -> DEFAULT_AVG_MINUTES_PER_SESSION
        GoalType.SESSIONS -> 1
    }

    /**
     * Sums only today's checked records. Calories come from the floor-based estimateCalories, so
     * duration from records without floors is added but contributes no calories.
     */
    fun todayOverview(
        records: List<TrainingRecord>,
        profile: UserProfile,
        todayEpochDay: Long,
    ): TodayOverview {
        val todayRecords = records.filter { it.checked && it.isOn(todayEpochDay) }
        val floors = todayRecords.sumOf { it.floors }
        val duration = todayRecords.sumOf { it.durationSeconds }
        return TodayOverview(
            floors = floors,
            durationSeconds = duration,
            calories = estimateCalories(floors, profile),
            hasRecord = floors > 0,
        )
    }

    /**
     * 估算消耗（千卡）：k = 体重(kg) x 楼层高度(m) x 9.8（上楼所作功，J）/ 效率 0.25 / 4184。
     */
    fun estimateCalories(floors: Int, profile: UserProfile): Int {
        // Zero or negative floors return 0 before any arithmetic. Example: 10 floors, floorHeightM
        // 3 and weightKg 60 give work 17640 and effective 70560; 70560 / 4184 ≈ 16.9 rounds to 17.
        if (floors <= 0) return 0
        val work = (floors * profile.floorHeightM) * profile.weightKg * 9.8
        val effective = work / 0.25
        return Math.round(effective / 4184.0).toInt()
    }

    /**
     * 近一周负荷：距今最近 7 天（含今日）、有层数的记录。
     */
    fun recentLoad(records: List<TrainingRecord>, todayEpochDay: Long): RecentLoad {
        // The window is a rolling seven days ending today, not the calendar week, and ignores the
        // checked flag. The average truncates: 23 floors over 2 sessions gives 11. An empty window
        // gives 0 instead of dividing by zero.
        val weekStart = todayEpochDay - 6
        val week = records.filter { it.dateEpochDay in weekStart..todayEpochDay && it.floors > 0 }
        val floors = week.sumOf { it.floors }
        return RecentLoad(
            sessions = week.size,
            loadFloors = floors,
            avgFloorsPerSession = if (week.isEmpty()) 0 else floors / week.size,
        )
    }

    /**
     * 爬升里程碑：固定每 100 米为一个小目标。
     */
    fun virtualLandmark(records: List<TrainingRecord>, profile: UserProfile): VirtualLandmark {
        // All records count, checked or not. Integer division makes the next target the next
        // multiple of LANDMARK_TARGET_METERS strictly above meters: 250 m gives 300, and exactly
        // 300 m gives 400, so the target never equals meters.
        val floors = records.sumOf { it.floors }
        val meters = profile.climbMeters(floors)
        val nextTarget = (meters / LANDMARK_TARGET_METERS + 1) * LANDMARK_TARGET_METERS
        return VirtualLandmark(
            meters = meters,
            steps = floors * profile.stepsPerFloor,
            nextTargetMeters = nextTarget,
        )
    }

    /**
     * 智能建议：从近一周均值给出下一次训练起点（向上取整到 5，再限制在 5 到周目标四分之一之间）
     * 和预估用时。近一周无记录时给通用新手起点（10 层/3 分钟）。
     */
    fun suggestPlan(
        records: List<TrainingRecord>,
        profile: UserProfile,
        todayEpochDay: Long,
    ): TrainingPlan {
        // Relies on recentLoad, so having no record with floors in the last seven days returns the
        // fixed starter plan.
        val load = recentLoad(records, todayEpochDay)
        if (load.sessions == 0) {
            return TrainingPlan(
                suggestFloors = DEFAULT_SUGGEST_FLOORS,
                suggestMinutes = DEFAULT_SUGGEST_MINUTES,
                targetFloors = DEFAULT_SUGGEST_FLOORS,
                mode = MODE_FREE,
                adviceRes = R.string.plan_advice_start_floors,
                adviceArg = DEFAULT_SUGGEST_FLOORS,
            )
        }
        val avg = load.avgFloorsPerSession
        // Rounds the average up to a multiple of 5, then clamps it. For example, an average of 23
        // gives 25; a weekly goal of 80 caps it at 20, giving 20 floors and 20 × 18 / 60 = 6
        // minutes. capByGoal is never below 5, which equals MIN_SUGGEST_FLOORS, so coerceIn always
        // gets a valid range.
        val raw = ceil(avg / 5.0).toInt() * 5
        val capByGoal = (profile.weeklyGoalFloors / 4).coerceAtLeast(5)
        val floors = raw.coerceIn(MIN_SUGGEST_FLOORS, capByGoal)
        val minutes = max(1, ((floors * SECONDS_PER_FLOOR) / 60.0).roundToInt())
        // targetFloors carries the weekly goal, and adviceArg repeats the suggested floors for the
        // advice string.
        return TrainingPlan(floors, minutes, profile.weeklyGoalFloors, MODE_FREE,
            R.string.plan_advice_start_floors, floors)
    }

    // ==================== 路数 / 组数计划（可操作分解） ====================

    /**
     * 单趟的目标楼层、一组跑几趟、共几组。
     * 全程产出由以上三者确定：总层数 = trip × roundTrips × sets。
     */
    data class StairPlan(
        val singleTripFloors: Int,
        val roundTrips: Int,
        val sets: Int,
    ) {
        /**
         * Derived on each read from the three fields: 10 floors × 3 trips × 2 sets gives 30 per
         * set and 60 in total.
         */
        val floorsPerSet: Int get() = singleTripFloors * roundTrips
        val totalFloors: Int get() = floorsPerSet * sets
    }

    /**
     * 生成路数/组数计划，三项都限制在各自的上下限内。
     */
    fun stairPlan(singleTripFloors: Int, roundTrips: Int, sets: Int = DEFAULT_SETS): StairPlan = StairPlan(
        singleTripFloors = singleTripFloors.coerceIn(MIN_TRIP_FLOORS, MAX_TRIP_FLOORS),
        roundTrips = roundTrips.coerceIn(MIN_ROUND_TRIPS, MAX_ROUND_TRIPS),
        sets = sets.coerceIn(MIN_SETS, MAX_SETS),
    )

    /**
     * 把总目标层数自动拆成「每趟楼层 × 单组趟数 × 组数」，保证
     * 单趟不超过 [MAX_TRIP_FLOORS]，单组趟数不超过 [MAX_ROUND_TRIPS]。
     * 目标为 0 或负数时回退到默认起点（每趟 [DEFAULT_TRIP_FLOORS] 层、单组 [DEFAULT_ROUND_TRIPS] 趟）。
     * 优先使用推荐单趟楼层数（[PREFERRED_TRIP_FLOORS]）来拆分。
     */
    fun autoSplitPlan(targetFloors: Int, sets: Int = DEFAULT_SETS): StairPlan {
        // Non-positive targets skip splitting and use DEFAULT_TRIP_FLOORS by DEFAULT_ROUND_TRIPS;
        // sets is passed through and clamped in stairPlan.
        if (targetFloors <= 0) return stairPlan(DEFAULT_TRIP_FLOORS, DEFAULT_ROUND_TRIPS, sets)
        // The trip is the target capped at PREFERRED_TRIP_FLOORS, and the trip count is the
        // integer quotient: target 30 gives 10 × 3, and target 7 gives 7 × 1. A quotient above
        // MAX_ROUND_TRIPS is cut to that limit by stairPlan.
        val trip = targetFloors
            .coerceAtMost(PREFERRED_TRIP_FLOORS)
            .coerceAtLeast(MIN_TRIP_FLOORS)
        val roundTrips = (targetFloors / trip).coerceAtLeast(MIN_ROUND_TRIPS)
        return stairPlan(trip, roundTrips, sets)
    }

    /**
     * 按展开结构估算训练用时（秒）= 全部上楼用时 + 趟间与组间休息。
     */
    fun estimatePlanSeconds(plan: StairPlan, secondsPerFloor: Int, restMinutes: Int): Long {
        // Climb time is widened to Long before multiplying, so a large floor total times seconds
        // per floor does not overflow Int.
        val climb = plan.totalFloors.toLong() * secondsPerFloor
        // Rest is counted between trips inside each set plus between sets. Example: 10 floors × 3
        // trips × 2 sets at 18 s per floor with 1 minute of rest gives climb 60 × 18 = 1080 s and
        // (3 − 1) × 2 + (2 − 1) = 5 rest slots, for a total of 1080 + 300 = 1380 s.
        val rest = (plan.roundTrips - 1) * plan.sets + (plan.sets - 1)
        return climb + rest.toLong() * restMinutes * 60
    }

    // ==================== 搜索 / 排序 ====================

    /**
     * 按关键字 + 最近天数 + 训练方式筛选记录。空关键字不过滤关键词，rangeDays <= 0 不限时间。
     */
    @JvmOverloads
    fun filterRecords(
        records: List<TrainingRecord>,
        keyword: String,
        rangeDays: Int,
        modeKey: String?,
        todayEpochDay: Long,
        activityKey: String? = null,
        labels: SearchLabels = SearchLabels.EMPTY,
    ): List<TrainingRecord> {
        // With rangeDays 7 and today 100, the start is 94, so the window 94..100 holds exactly
        // seven days. Long.MIN_VALUE lets every date pass when rangeDays is not positive. There is
        // no upper bound, so records dated after today also pass.
        val start = if (rangeDays > 0) todayEpochDay - (rangeDays - 1) else Long.MIN_VALUE
        // Keywords are split on single spaces after trimming and lowercasing, and empty pieces
        // from repeated spaces are dropped. Every keyword must appear as a substring of the
        // record's searchable text, in any order.
        val keywords = keyword.trim().lowercase().split(' ').filter { it.isNotEmpty() }
        // A null modeKey or activityKey disables that filter; activity is compared exactly, while
        // mode goes through matchesMode.
        return records.filter { record ->
            record.dateEpochDay >= start &&
                (modeKey == null || matchesMode(record.mode, modeKey)) &&
                (activityKey == null || record.activity == activityKey) &&
                (
                    keywords.isEmpty() ||
                        buildSearchableText(record, labels).lowercase().let { text ->
                            keywords.all { it in text }
                        }
                    )
        }
    }

    /** 搜索命中的文本：原始字段 + 传入的标签展示值。 */
    private fun buildSearchableText(
        record: TrainingRecord,
        labels: SearchLabels,
    ): String = buildString {
        // Fields are joined with spaces, and keywords never contain a space after the split in
        // filterRecords, so a keyword cannot match across the boundary between two fields. A
        // missing label adds an empty string.
        append(record.mode).append(' ')
        append(record.site).append(' ')
        append(record.note).append(' ')
        append(record.activity).append(' ')
        append(labels.activity[record.activity].orEmpty()).append(' ')
        append(labels.mode[record.mode].orEmpty())
    }

    /** 筛选值是标准方式键时按归一化后的方式比较，否则按原值比较。 */
    private fun matchesMode(recordMode: String?, wanted: String): Boolean =
        (if (wanted in MODE_KEYS) normalizeModeKey(recordMode) else recordMode) == wanted

    /**
     * 按方式排序记录。
     *
     * [profile] 仅 [RecordSort.SCORE] 需要（计算个人档案下的得分），其它方式下可省略。
     */
    fun sortRecords(
        records: List<TrainingRecord>,
        sort: RecordSort,
        profile: UserProfile? = null,
    ): List<TrainingRecord> = when (sort) {
        // Kotlin's sorts are stable, so records that tie on every key keep their input order;
        // under LATEST, several records on the same day stay as given.
        RecordSort.LATEST -> records.sortedByDescending { it.dateEpochDay }
        RecordSort.LONGEST -> records
            .sortedWith(compareByDescending<TrainingRecord> { it.durationSeconds }
                .thenByDescending { it.dateEpochDay })
        RecordSort.FARTHEST -> records
            .sortedWith(compareByDescending<TrainingRecord> { it.distanceMeters }
                .thenByDescending { it.dateEpochDay }
                .thenByDescending { it.floors })
        // scoreOf runs inside the comparator, so it is evaluated again on each comparison; profile
        // is passed through as given, including null.
        RecordSort.SCORE -> records
            .sortedWith(compareByDescending<TrainingRecord> { DuelCalculator.scoreOf(it, profile) }
                .thenByDescending { it.dateEpochDay })
    }

    // ==================== 筛选摘要 ====================

    /** 当前筛选范围内的汇总。 */
    data class RecordSummary(
        val sessions: Int,
        val floors: Int,
        val minutes: Int,
        val calories: Int,
        val downSteps: Int,
        val avgSecondsPerFloor: Int?,
    )

    /**
     * sessions counts every record given, but floors, minutes, calories, downSteps and pace use
     * only records with floors above zero. Pace example: 1500 s over 100 floors gives 15 s per
     * floor; pace is never below 1 and is null when there are no floors.
     */
    fun recordSummary(records: List<TrainingRecord>, profile: UserProfile): RecordSummary {
        val effective = records.filter { it.floors > 0 }
        val floors = effective.sumOf { it.floors }
        val seconds = effective.sumOf { it.durationSeconds }
        return RecordSummary(
            sessions = records.size,
            floors = floors,
            minutes = (seconds / 60).toInt(),
            calories = estimateCalories(floors, profile),
            downSteps = floors * profile.stepsPerFloor,
            avgSecondsPerFloor = if (floors <= 0) null
            else max(1, (seconds.toDouble() / floors).roundToInt()),
        )
    }

    /** 筛选后的存档复盘结论。 */
    data class LedgerReview(
        val bestScore: Int,
        val avgScore: Int,
        val dominantType: ActivityType?,
        val dominantShare: Int,
        val sessions: Int,
    )

    /**
     * 基于一组已筛选的存档，结算出最高分、平均分、优势项目及其占比（百分比）。
     * 得分统一按 [DuelCalculator.scoreOf] 计算。
     */
    fun ledgerReview(
        records: List<TrainingRecord>,
        profile: UserProfile? = null,
    ): LedgerReview {
        /**
         * An empty list returns zeros and no dominant type before max() could fail on an empty
         * list.
         */
        if (records.isEmpty()) return LedgerReview(0, 0, null, 0, 0)
        val scores = records.map { DuelCalculator.scoreOf(it, profile) }
        val byType = records.groupingBy { it.activityType }.eachCount()
        /**
         * Ties in count go to the type listed first in ActivityType.ALL. Example: three records
         * each of two types plus one of a third, seven in total, gives a share of 300 / 7 ≈ 42.9,
         * which rounds to 43. A type absent from ALL cannot be chosen; if it holds the top count,
         * dominantType is null and the share is 0.
         */
        val dominantType = ActivityType.ALL.firstOrNull { it in byType && byType[it] == byType.values.maxOrNull() }
        val dominantShare = ((byType[dominantType] ?: 0) * 100.0 / records.size).roundToInt()
        return LedgerReview(
            bestScore = scores.max(),
            avgScore = (scores.sum().toDouble() / scores.size).roundToInt(),
            dominantType = dominantType,
            dominantShare = dominantShare,
            sessions = records.size,
        )
    }

    /** 当前筛选范围内的复盘统计。 */
    data class ReviewStats(
        val maxFloors: Int,
        val fastestSecondsPerFloor: Int?,
        val avgFloors: Int,
    )

    /**
     * Only records with floors above zero count; with none, the fastest pace is null. Each
     * record's pace is rounded and held at 1 or more before the minimum is taken, e.g. 300 s over
     * 20 floors gives 15.
     */
    fun reviewStats(records: List<TrainingRecord>): ReviewStats {
        val effective = records.filter { it.floors > 0 }
        if (effective.isEmpty()) return ReviewStats(0, null, 0)
        return ReviewStats(
            maxFloors = effective.maxOf { it.floors },
            fastestSecondsPerFloor = effective.minOfOrNull {
                max(1, (it.durationSeconds.toDouble() / it.floors).roundToInt())
            },
            avgFloors = (effective.sumOf { it.floors }.toDouble() / effective.size).roundToInt(),
        )
    }

    /** 建议下次训练量：历史均值向上取整到 5 倍；无历史取默认起点。 */
    fun suggestedNextFloors(records: List<TrainingRecord>): Int {
        // Uses the rounded average of reviewStats over all records with floors: an average of 12
        // becomes 15, and 15 stays 15. No such records gives DEFAULT_SUGGEST_FLOORS. Unlike
        // suggestPlan, there is no upper cap.
        val avg = reviewStats(records).avgFloors
        if (avg <= 0) return DEFAULT_SUGGEST_FLOORS
        return ceil(avg / 5.0).toInt() * 5
    }

    // ==================== 统计（按天 / 周 / 月 / 年） ====================

    /** 统计周期。 */
    enum class StatsPeriod { DAY, WEEK, MONTH, YEAR }

    /**
     * 统计时间桶：
     * - DAY：label=短日期，labelRes=null
     * - WEEK：label=""，labelRes=对应星期的字符串资源
     * - MONTH：label=短日期，labelRes=null
     * - YEAR：label=月号，labelRes=null
     */
    data class PeriodBucket(
        val label: String,
        val startEpochDay: Long,
        val endEpochDay: Long,
        val labelRes: Int? = null,
    )

    /** 一段时间的聚合数据。 */
    data class StatsSummary(
        val sessions: Int,
        val hours: Double,
        val calories: Int,
        val buckets: List<PeriodBucket>,
        val minutesPerBucket: List<Int>,
        val caloriesPerBucket: List<Int>,
        val activeDays: Int,
        val avgMinutesPerActiveDay: Int,
        val inRange: Int,
    )

    /** 当前训练方式分布。 */
    data class ModeSlice(val mode: String, val sessions: Int)

    /** 某一周期内的训练项目分布。 */
    data class ActivitySlice(val type: ActivityType, val sessions: Int)

    /**
     * Indexed by DateUtils.dayOfWeek in statsBuckets, so that function must return 0..6 in the
     * order listed here, starting from week_mon; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    val WEEKDAY_LABEL_RES: IntArray = intArrayOf(
        R.string.week_mon, R.string.week_tue, R.string.week_wed,
        R.string.week_thu, R.string.week_fri, R.string.week_sat, R.string.week_sun,
    )

    /**
     * 给定锚点日期生成当前周期的时间桶。
     * 年：固定 12 个月桶；月：当月每一天；周：本周 7 天；日：最近 7 天（倒数第 6～锚点）。
     */
    fun statsBuckets(period: StatsPeriod, anchorEpochDay: Long): List<PeriodBucket> = when (period) {
        /**
         * back runs 0..6, so the first bucket is anchor − 6 and the last is the anchor itself;
         * every DAY, WEEK and MONTH bucket spans a single day.
         */
        StatsPeriod.DAY -> (0..6).map { back ->
            val day = anchorEpochDay - 6 + back
            PeriodBucket(DateUtils.formatShort(day), day, day)
        }
        StatsPeriod.WEEK -> {
            // Seven single-day buckets start at the week start that holds the anchor, so later
            // days of that week appear even when they fall after today.
            val start = DateUtils.weekStartEpochDay(anchorEpochDay)
            (0..6).map { i ->
                val d = start + i
                PeriodBucket(
                    label = "",
                    startEpochDay = d,
                    endEpochDay = d,
                    labelRes = WEEKDAY_LABEL_RES[DateUtils.dayOfWeek(d)],
                )
            }
        }
        StatsPeriod.MONTH -> {
            // One bucket per day of the anchor's month, with the count taken from
            // DateUtils.monthLength.
            val start = DateUtils.monthStartEpochDay(anchorEpochDay)
            val len = DateUtils.monthLength(anchorEpochDay)
            (0 until len).map { i ->
                val d = start + i
                PeriodBucket(DateUtils.formatShort(d), d, d)
            }
        }
        StatsPeriod.YEAR -> {
            // m walks forward month by month: each bucket ends at monthEndEpochDay(m) and the next
            // begins the day after. The twelve ranges are therefore contiguous and labelled 1 to
            // 12.
            val yearStart = DateUtils.yearStartEpochDay(anchorEpochDay)
            var m = yearStart
            (0 until 12).map { i ->
                val end = DateUtils.monthEndEpochDay(m)
                val bucket = PeriodBucket((i + 1).toString(), m, end)
                m = end + 1
                bucket
            }
        }
    }

    /**
     * 聚合 [anchorEpochDay] 所在周期内的统计。只计入有训练量的记录。
     */
    fun statsSummary(
        records: List<TrainingRecord>,
        profile: UserProfile,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long,
    ): StatsSummary {
        // Each record goes to the first bucket whose range holds its date; index −1 means the date
        // lies outside the period, and those records are dropped.
        val buckets = statsBuckets(period, anchorEpochDay)
        val effective = records.filter { it.floors > 0 }
        val grouped = effective.groupBy { record ->
            buckets.indexOfFirst { record.dateEpochDay in it.startEpochDay..it.endEpochDay }
        }.filterKeys { it >= 0 }

        // The cutoff is the earlier of today and anchor + MAX_FUTURE_DAYS, so records dated after
        // today never count, even when they fall inside the period's buckets.
        val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        val minutesPerBucket = mutableListOf<Int>()
        val caloriesPerBucket = mutableListOf<Int>()
        var activeDays = 0
        var inRange = 0
        var totalCalories = 0
        var totalSeconds = 0L
        buckets.forEachIndexed { index, _ ->
            val bucketRecords = grouped[index].orEmpty().filter { it.dateEpochDay <= cutoff }
            val loadFloors = bucketRecords.sumOf { it.floors }
            // Calories are estimated once from the bucket's floor total rather than per record, so
            // rounding happens once per bucket.
            val calories = estimateCalories(loadFloors, profile)
            val seconds = bucketRecords.sumOf { it.durationSeconds }
            minutesPerBucket += (seconds / 60).toInt()
            caloriesPerBucket += calories
            // activeDays counts non-empty buckets, so under YEAR it counts months with training
            // rather than days.
            if (bucketRecords.isNotEmpty()) activeDays++
            inRange += bucketRecords.size
            totalSeconds += seconds
            totalCalories += calories
        }
        // hours keeps one decimal: 5400 s gives 1.5, and 4000 s gives 1.1. avgMinutesPerActiveDay
        // divides whole minutes by active buckets with truncation, e.g. 125 minutes over 2 gives
        // 62. sessions and inRange carry the same count.
        return StatsSummary(
            sessions = inRange,
            hours = Math.round(totalSeconds / 3600.0 * 10) / 10.0,
            calories = totalCalories,
            buckets = buckets,
            minutesPerBucket = minutesPerBucket,
            caloriesPerBucket = caloriesPerBucket,
            activeDays = activeDays,
            avgMinutesPerActiveDay = if (activeDays > 0) ((totalSeconds / 60) / activeDays).toInt() else 0,
            inRange = inRange,
        )
    }

    /** 当前统计范围内各训练方式的次数，按次数降序、方式键升序排列。 */
    fun modeDistribution(
        records: List<TrainingRecord>,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long,
    ): List<ModeSlice> {
        // Counts records with floors, up to the cutoff and inside any bucket. Records are grouped
        // by normalised mode, so labels from LEGACY_MODE_KEYS merge into their canonical key;
        // equal counts are ordered by mode key alphabetically.
        val buckets = statsBuckets(period, anchorEpochDay)
        val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        return records
            .filter { it.floors > 0 && it.dateEpochDay <= cutoff }
            .filter { rec -> buckets.any { rec.dateEpochDay in it.startEpochDay..it.endEpochDay } }
            .groupBy { normalizeModeKey(it.mode) }
            .map { (mode, rows) -> ModeSlice(mode, rows.size) }
            .sortedWith(compareByDescending<ModeSlice> { it.sessions }.thenBy { it.mode })
    }

    /**
     * 训练项目时长堆叠数据。每个时间桶内按 [ActivityType.ALL] 顺序累加分钟数。
     */
    data class ActivityBucketMinutes(
        /** 与 statsBuckets 一一对应的桶，每条为按 [ActivityType.ALL] 顺序的分钟数组。 */
        val bucketMinutes: List<List<Int>>,
        val totals: List<Int>,
    )

    /**
     * Unlike statsSummary, records without floors count here. Records whose activityType is not in
     * ActivityType.ALL are skipped, and minutes are truncated per record.
     */
    fun activityMinutesPerBucket(
        records: List<TrainingRecord>,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long,
    ): ActivityBucketMinutes {
        val buckets = statsBuckets(period, anchorEpochDay)
        val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        val typeOrder = ActivityType.ALL.withIndex().associate { it.value to it.index }
        val timeline = Array(buckets.size) { IntArray(ActivityType.ALL.size) }
        records.filter { rec -> rec.dateEpochDay <= cutoff }.forEach { rec ->
            val idx = buckets.indexOfFirst { rec.dateEpochDay in it.startEpochDay..it.endEpochDay }
            if (idx < 0) return@forEach
            val typeIdx = typeOrder[rec.activityType] ?: return@forEach
            timeline[idx][typeIdx] += (rec.durationSeconds / 60).toInt()
        }
        /**
         * totals[i] sums column i across all buckets, giving the minutes for each activity type
         * over the whole period.
         */
        val totals = ActivityType.ALL.indices.map { i -> timeline.sumOf { it[i] } }
        return ActivityBucketMinutes(
            bucketMinutes = timeline.map { it.toList() },
            totals = totals,
        )
    }

    /**
     * 当前统计范围内各训练项目的次数分布，按次数降序、[ActivityType.ALL] 顺序排列。
     */
    fun activityDistribution(
        records: List<TrainingRecord>,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long,
    ): List<ActivitySlice> {
        // Counts every record up to the cutoff that falls inside a bucket, whether or not it has
        // floors; equal counts keep ActivityType.ALL order.
        val buckets = statsBuckets(period, anchorEpochDay)
        val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        val typeOrder = ActivityType.ALL.withIndex().associate { it.value to it.index }
        return records
            .filter { it.dateEpochDay <= cutoff }
            .filter { rec -> buckets.any { rec.dateEpochDay in it.startEpochDay..it.endEpochDay } }
            .groupBy { it.activityType }
            .map { (type, rows) -> ActivitySlice(type, rows.size) }
            .sortedWith(
                compareByDescending<ActivitySlice> { it.sessions }
                    .thenBy { typeOrder[it.type] },
            )
    }

    /**
     * 当前统计范围各桶内得分总和。
     * 各桶与 [statsBuckets] 一一对应，每桶为该桶日期内记录按 [DuelCalculator.scoreOf] 之和。
     */
    data class BucketScores(val scores: List<Int>)

    /**
     * out starts with one zero per bucket, so buckets without records report 0, and the list
     * always matches statsBuckets in length and order.
     */
    fun scoresPerBucket(
        records: List<TrainingRecord>,
        profile: UserProfile,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long,
    ): BucketScores {
        val buckets = statsBuckets(period, anchorEpochDay)
        val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        val out = MutableList(buckets.size) { 0 }
        records.filter { it.dateEpochDay <= cutoff }.forEach { rec ->
            val idx = buckets.indexOfFirst { rec.dateEpochDay in it.startEpochDay..it.endEpochDay }
            if (idx < 0) return@forEach
            out[idx] += DuelCalculator.scoreOf(rec, profile)
        }
        return BucketScores(out)
    }

    /** 累计战绩。 */
    data class LifetimeSummary(
        val totalSessions: Int,
        val totalHours: Double,
        val activeDays: Int,
        val totalClimbMeters: Int,
    )

    /** 最佳记录：最长用时、单次最多层数、最大爬升、最高得分。 */
    data class BestRecords(
        val longestMinutes: Int,
        val mostFloors: Int,
        val maxClimbMeters: Int,
        /** 跨项目最高得分。 */
        val maxScore: Int,
    )

    /**
     * longestMinutes and maxScore look at every record, while mostFloors comes from the largest
     * floor count, or 0 when no record has floors. maxClimbMeters is the climb for that single
     * best session, not a running total.
     */
    fun bestRecords(records: List<TrainingRecord>, profile: UserProfile): BestRecords {
        if (records.isEmpty()) return BestRecords(0, 0, 0, 0)
        val maxFloors = records.filter { it.floors > 0 }.maxOfOrNull { it.floors } ?: 0
        val longest = records.maxOf { it.durationSeconds }
        val maxScore = records.maxOf { DuelCalculator.scoreOf(it, profile) }
        return BestRecords(
            longestMinutes = (longest / 60).toInt(),
            mostFloors = maxFloors,
            maxClimbMeters = profile.climbMeters(maxFloors),
            maxScore = maxScore,
        )
    }

    /**
     * Only records with floors dated up to today count. activeDays counts distinct dates, so two
     * sessions on one day add one day; totalHours rounds to one decimal as in statsSummary.
     */
    fun lifetimeSummary(
        records: List<TrainingRecord>,
        profile: UserProfile,
        todayEpochDay: Long,
    ): LifetimeSummary {
        val effective = records.filter { it.floors > 0 && it.dateEpochDay <= todayEpochDay }
        val totalFloors = effective.sumOf { it.floors }
        return LifetimeSummary(
            totalSessions = effective.size,
            totalHours = Math.round(effective.sumOf { it.durationSeconds } / 3600.0 * 10) / 10.0,
            activeDays = effective.map { it.dateEpochDay }.toSet().size,
            totalClimbMeters = profile.climbMeters(totalFloors),
        )
    }

    /**
     * Levels assigned by assessFitness from seconds per floor; BEGINNER is also returned for empty
     * input.
     */
    enum class FitnessLevel {
        BEGINNER,
        IMPROVING,
        SKILLED,
    }

    /** 水平评估：按每层用时（秒）分档，并给出建议层数与用时。 */
    data class FitnessAssessment(
        val secondsPerFloor: Int,
        val calories: Int,
        val level: FitnessLevel,
        val suggestFloors: Int,
        val suggestMinutes: Int,
    )

    /**
     * Non-positive floors or minutes return a zero assessment before any division.
     */
    fun assessFitness(
        floors: Int,
        minutes: Double,
        profile: UserProfile,
    ): FitnessAssessment {
        if (floors <= 0 || minutes <= 0) {
            return FitnessAssessment(0, 0, FitnessLevel.BEGINNER, 0, 0)
        }
        /**
         * Minutes may be fractional: 5.5 minutes becomes 330 s. Example: 20 floors in 5 minutes is
         * 300 / 20 = 15 s per floor; 15 is above 0.8 × 18 = 14.4 but within 0.9 × 18 = 16.2, so
         * the level is IMPROVING.
         */
        val secondsPerSession = (minutes * 60).toLong()
        val sec = max(1L, Math.round(secondsPerSession / floors.toDouble())).toInt()
        val level = when {
            sec <= FAST_SKILLED_RATIO * SECONDS_PER_FLOOR -> FitnessLevel.SKILLED
            sec <= FAST_IMPROVING_RATIO * SECONDS_PER_FLOOR -> FitnessLevel.IMPROVING
            else -> FitnessLevel.BEGINNER
        }
        val levelFactor = when (level) {
            FitnessLevel.BEGINNER -> 0.8
            FitnessLevel.IMPROVING -> 1.0
            FitnessLevel.SKILLED -> 1.2
        }
        /**
         * The suggestion scales the input floors by the level factor and rounds up to a multiple
         * of 5, with MIN_SUGGEST_FLOORS as the minimum. IMPROVING at 20 floors gives 20 floors and
         * 20 × 18 / 60 = 6 minutes; BEGINNER at 4 floors gives 3.2, which rounds up to 5.
         */
        val base = (ceil(floors * levelFactor / 5.0).toInt() * 5).coerceAtLeast(MIN_SUGGEST_FLOORS)
        val suggestMinutes = max(1, ((base * SECONDS_PER_FLOOR) / 60.0).roundToInt())
        return FitnessAssessment(
            secondsPerFloor = sec,
            calories = estimateCalories(floors, profile),
            level = level,
            suggestFloors = base,
            suggestMinutes = suggestMinutes,
        )
    }

    /** 水平评估阈值：每层用时 <= 0.8 × SECONDS_PER_FLOOR 为熟练，<= 0.9 × SECONDS_PER_FLOOR 为进阶。 */
    const val FAST_SKILLED_RATIO = 0.8
    /**
     * Must stay above FAST_SKILLED_RATIO: assessFitness checks SKILLED first, so otherwise
     * IMPROVING could never be reached.
     */
    const val FAST_IMPROVING_RATIO = 0.9

    // ==================== 区间负荷 ====================

    /** [fromEpochDay]..[toEpochDay] 区间内有层数记录的汇总。 */
    data class WindowLoad(
        val sessions: Int,
        val floors: Int,
        val minutes: Int,
        val secondsPerFloor: Int?,
        val days: Int,
    )

    /**
     * Both ends are inclusive, and a reversed range returns zeros with a null pace. Pace example:
     * 900 s over 60 floors gives 15, never below 1.
     */
    fun windowLoad(records: List<TrainingRecord>, fromEpochDay: Long, toEpochDay: Long): WindowLoad {
        if (toEpochDay < fromEpochDay) return WindowLoad(0, 0, 0, null, 0)
        val effective = records.filter { it.dateEpochDay in fromEpochDay..toEpochDay && it.floors > 0 }
        val floors = effective.sumOf { it.floors }
        val seconds = effective.sumOf { it.durationSeconds }
        return WindowLoad(
            sessions = effective.size,
            floors = floors,
            minutes = (seconds / 60).toInt(),
            secondsPerFloor = if (floors > 0) max(1L, Math.round(seconds.toDouble() / floors)).toInt() else null,
            days = effective.map { it.dateEpochDay }.toSet().size,
        )
    }

	// ==================== 训练项目 ====================

	/** 总览合计（一个项目或全部）。calories 为按个人档案估算的约数。 */
	data class ActivityTotals(
		val sessions: Int,
		val minutes: Int,
		val distanceMeters: Int,
		val floors: Int,
		val sets: Int,
		val calories: Int,
	)
	
	/**
	 * One row per activity type from bestByActivity. Each best is taken independently, so the
	 * values in one row may come from different records.
	 */
	data class BestByActivity(
		val type: ActivityType,
		val bestFloors: Int,
		val bestDistanceMeters: Int,
		val bestMinutes: Int,
		val bestSets: Int,
		val bestScore: Int,
	)

	/**
	 * 某一训练项目的汇总：次数/时长/距离/层数/组数/估算消耗。
	 */
	data class ActivityBreakdown(
		val type: ActivityType,
		val sessions: Int,
		val minutes: Int,
		val distanceMeters: Int,
		val floors: Int,
		val sets: Int,
		val calories: Int,
	)

	/** 某一训练项目在统计范围内的得分总和与次数。 */
	data class ActivityScoreSlice(
		val type: ActivityType,
		val score: Int,
		val sessions: Int,
	)

	/** 按 [ActivityType.ALL] 顺序逐项汇总，只保留有记录的项目。 */
	fun activityBreakdown(records: List<TrainingRecord>, profile: UserProfile): List<ActivityBreakdown> =
		ActivityType.ALL.map { type ->
			val rows = records.filter { it.activityType == type }
			/**
			 * Calories are DuelCalculator.estimateCalories computed per record and then summed,
			 * rather than the floor-based estimateCalories of this object.
			 */
			ActivityBreakdown(
				type = type,
				sessions = rows.size,
				minutes = (rows.sumOf { it.durationSeconds } / 60).toInt(),
				distanceMeters = rows.sumOf { it.distanceMeters },
				floors = rows.sumOf { it.floors },
				sets = rows.sumOf { it.sets },
				calories = rows.sumOf { DuelCalculator.estimateCalories(it, profile) },
			)
		}.filter { it.sessions > 0 }

	/**
	 * Totals over every record given, with no date, checked or floor filter; calories sum
	 * DuelCalculator's per-record estimates.
	 */
	fun activityTotals(records: List<TrainingRecord>, profile: UserProfile): ActivityTotals =
		ActivityTotals(
			sessions = records.size,
			minutes = (records.sumOf { it.durationSeconds } / 60).toInt(),
			distanceMeters = records.sumOf { it.distanceMeters },
			floors = records.sumOf { it.floors },
			sets = records.sumOf { it.sets },
			calories = records.sumOf { DuelCalculator.estimateCalories(it, profile) },
		)

	/** 各项目的单次最佳；得分、层数、时长都为 0 的项目不列出。 */
	fun bestByActivity(records: List<TrainingRecord>, profile: UserProfile? = null): List<BestByActivity> =
		ActivityType.ALL.map { type ->
			val rows = records.filter { it.activityType == type }
			// Types without records get zeros from the ?: 0 fallbacks and are then removed by the
			// filter. A type whose only non-zero bests are distance or sets is removed as well.
			BestByActivity(
				type = type,
				bestFloors = rows.maxOfOrNull { it.floors } ?: 0,
				bestDistanceMeters = rows.maxOfOrNull { it.distanceMeters } ?: 0,
				bestMinutes = rows.maxOfOrNull { (it.durationSeconds / 60).toInt() } ?: 0,
				bestSets = rows.maxOfOrNull { it.sets } ?: 0,
				bestScore = rows.maxOfOrNull { DuelCalculator.scoreOf(it, profile) } ?: 0,
			)
		}.filter { it.bestScore > 0 || it.bestFloors > 0 || it.bestMinutes > 0 }

	/**
	 * 跨项目的周期统计：不要求记录有层数，消耗按各记录所属项目估算。
	 */
	fun crossSportStatsSummary(
		records: List<TrainingRecord>,
		profile: UserProfile,
		period: StatsPeriod,
		anchorEpochDay: Long,
		todayEpochDay: Long,
	): StatsSummary {
		// Uses the same bucketing, cutoff and totals as statsSummary, but records without floors
		// count, and calories are summed per record from DuelCalculator instead of estimated once
		// from the bucket's floors.
		val buckets = statsBuckets(period, anchorEpochDay)
		val grouped = records.groupBy { record ->
			buckets.indexOfFirst { record.dateEpochDay in it.startEpochDay..it.endEpochDay }
		}.filterKeys { it >= 0 }

		val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
		val minutesPerBucket = mutableListOf<Int>()
		val caloriesPerBucket = mutableListOf<Int>()
		var activeDays = 0
		var inRange = 0
		var totalCalories = 0
		var totalSeconds = 0L
		buckets.forEachIndexed { index, _ ->
			val bucketRecords = grouped[index].orEmpty().filter { it.dateEpochDay <= cutoff }
			val calories = bucketRecords.sumOf { DuelCalculator.estimateCalories(it, profile) }
			val seconds = bucketRecords.sumOf { it.durationSeconds }
			minutesPerBucket += (seconds / 60).toInt()
			caloriesPerBucket += calories
			if (bucketRecords.isNotEmpty()) activeDays++
			inRange += bucketRecords.size
			totalSeconds += seconds
			totalCalories += calories
		}
		return StatsSummary(
			sessions = inRange,
			hours = Math.round(totalSeconds / 3600.0 * 10) / 10.0,
			calories = totalCalories,
			buckets = buckets,
			minutesPerBucket = minutesPerBucket,
			caloriesPerBucket = caloriesPerBucket,
			activeDays = activeDays,
			avgMinutesPerActiveDay = if (activeDays > 0) ((totalSeconds / 60) / activeDays).toInt() else 0,
			inRange = inRange,
		)
	}

	/** 跨项目累计战绩：截至今日的全部记录。 */
	fun crossSportLifetimeSummary(
		records: List<TrainingRecord>,
		profile: UserProfile,
		todayEpochDay: Long,
	): LifetimeSummary {
		// Keeps records dated up to today regardless of floors, so totalSessions and activeDays
		// include sessions without floors; totalClimbMeters still follows the summed floors.
		val effective = records.filter { it.dateEpochDay <= todayEpochDay }
		val totalFloors = effective.sumOf { it.floors }
		return LifetimeSummary(
			totalSessions = effective.size,
			totalHours = Math.round(effective.sumOf { it.durationSeconds } / 3600.0 * 10) / 10.0,
			activeDays = effective.map { it.dateEpochDay }.toSet().size,
			totalClimbMeters = profile.climbMeters(totalFloors),
		)
	}

	/**
	 * 当前统计范围内各训练项目的得分与次数，按得分、次数降序，再按 [ActivityType.ALL] 顺序排列。
	 */
	fun scoreDistribution(
		records: List<TrainingRecord>,
		profile: UserProfile,
		period: StatsPeriod,
		anchorEpochDay: Long,
		todayEpochDay: Long,
	): List<ActivityScoreSlice> {
		// Scores are summed per activity type over records in the period, up to the cutoff. Ties
		// on score go to more sessions, then to ActivityType.ALL order.
		val buckets = statsBuckets(period, anchorEpochDay)
		val cutoff = minOf(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
		val typeOrder = ActivityType.ALL.withIndex().associate { it.value to it.index }
		return records
			.filter { it.dateEpochDay <= cutoff }
			.filter { rec -> buckets.any { rec.dateEpochDay in it.startEpochDay..it.endEpochDay } }
			.groupBy { it.activityType }
			.map { (type, rows) -> ActivityScoreSlice(type, rows.sumOf { DuelCalculator.scoreOf(it, profile) }, rows.size) }
			.filter { it.score > 0 || it.sessions > 0 }
			.sortedWith(
				compareByDescending<ActivityScoreSlice> { it.score }
					.thenByDescending { it.sessions }
					.thenBy { typeOrder[it.type] },
			)
	}

	/**
	 * Built by recentLoad and read by suggestPlan, which treats sessions == 0 as no recent
	 * training.
	 */
	data class RecentLoad(
		val sessions: Int,
		val loadFloors: Int,
		val avgFloorsPerSession: Int,
	)

	/**
	 * Produced by virtualLandmark from all records; steps is the total floors times
	 * profile.stepsPerFloor.
	 */
	data class VirtualLandmark(
		val meters: Int,
		val steps: Int,
		val nextTargetMeters: Int,
	) {
		/**
		 * Example with meters 250: nextTargetMeters 300 gives start 200, span 100 and progress 50.
		 * The start is clamped at 0 and the span at 1, so dividing progressMeters by
		 * targetSpanMeters never divides by zero.
		 */
		val currentTargetStartMeters: Int get() = (nextTargetMeters - LANDMARK_TARGET_METERS).coerceAtLeast(0)
		val targetSpanMeters: Int get() = (nextTargetMeters - currentTargetStartMeters).coerceAtLeast(1)
		val progressMeters: Int get() = (meters - currentTargetStartMeters).coerceIn(0, targetSpanMeters)
	}

	/**
	 * adviceRes is a string resource and adviceArg the number formatted into it; suggestPlan
	 * always sets mode to MODE_FREE.
	 */
	data class TrainingPlan(
		val suggestFloors: Int,
		val suggestMinutes: Int,
		val targetFloors: Int,
		val mode: String,
		@StringRes val adviceRes: Int,
		val adviceArg: Int,
	)

	/**
	 * Trip size that autoSplitPlan aims for; it must lie within MIN_TRIP_FLOORS..MAX_TRIP_FLOORS,
	 * or stairPlan will clamp it.
	 */
	const val PREFERRED_TRIP_FLOORS = 10
    const val DEFAULT_TRIP_FLOORS = 10
    const val DEFAULT_ROUND_TRIPS = 3
	const val DEFAULT_SETS = 1

	/**
	 * Bounds that stairPlan clamps each field to; each minimum must not exceed its maximum, or
	 * coerceIn throws IllegalArgumentException.
	 */
	const val MIN_SETS = 1
	const val MAX_SETS = 10
	const val MIN_ROUND_TRIPS = 1
	const val MAX_ROUND_TRIPS = 20
	const val MIN_TRIP_FLOORS = 1
	const val MAX_TRIP_FLOORS = 200

	/**
	 * Fallbacks: DEFAULT_SUGGEST_FLOORS for suggestedNextFloors without history, and the two
	 * averages below for goalProgress and weeklyGoal when the last 14 days hold no usable records.
	 */
	const val DEFAULT_SUGGEST_FLOORS = 10
	/**
	 * capByGoal in suggestPlan is never below 5, so raising this above 5 lets coerceIn throw
	 * whenever the weekly goal divided by 4 is smaller than this value.
	 */
	const val MIN_SUGGEST_FLOORS = 5
	const val DEFAULT_AVG_FLOORS_PER_SESSION = 10
	const val DEFAULT_AVG_MINUTES_PER_SESSION = 10
	const val DEFAULT_SUGGEST_MINUTES = 3
}
