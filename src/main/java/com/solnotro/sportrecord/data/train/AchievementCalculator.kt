/*
 * Derives a fixed list of eight badges from the full training history and today's epoch day,
 * recomputing everything on every call with no stored state. badges gathers the aggregates once,
 * then hands each badge its progress value and an unlock day to one of three builders that differ
 * only in category. Each unlock day comes from a helper that scans the records in date order and
 * returns the first day the condition held, or null. The unlocked flag depends only on that day,
 * never on the progress value.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/**
 * 纯逻辑徽章：里程碑/单次成就/特殊成就。
 *
 * 设计：
 * 1. 全量、无状态。徽章状态 = pure(全部历史记录, 今天 epochDay)。
 * 2. 类别：
 *    - MILESTONE：累计达到阈值（累计次数 / 连续天数 / 累计爬升）。
 *    - SINGLE ：单次记录达到阈值（10 层 / 30 分钟）。
 *    - SPECIAL：特定运动类型达到条件即解锁（首次骑行 / 力量计划）。
 * 3. 进度：每个徽章返回 current 与 target，UI 可显示明确的"X / Y 单位"。
 * 4. 文案零硬编码：徽章展示 @StringRes 在 UI 侧解析。
 */
object AchievementCalculator {

    /**
     * progressCurrent is already clamped to progressTarget by the builders, so the UI never sees a
     * value above the target.
     */
    data class Badge(
        val id: String,
        @StringRes val titleRes: Int,
        @StringRes val descRes: Int,
        val category: Category,
        val unlocked: Boolean,
        val progressCurrent: Int,
        val progressTarget: Int,
        @StringRes val unitRes: Int,
        /** 解锁日期（epochDay），未解锁为 null。仅在 unlocked=true 时有意义。*/
        val unlockedDay: Long?
    )

    enum class Category { MILESTONE, SINGLE, SPECIAL }

    /**
     * The order of the returned list is fixed and follows the declaration order below. An empty
     * records list yields all eight badges locked with zero progress, except the streak, whose
     * value comes from DuelCalculator.
     */
    fun badges(
        records: List<TrainingRecord>,
        todayEpochDay: Long,
        profile: UserProfile? = null
    ): List<Badge> {
        // A missing profile falls back to a default UserProfile, so climb progress and the climb
        // unlock day always use the same profile.
        val effectiveProfile = profile ?: UserProfile()
        // This is the current streak as of todayEpochDay, so the streak badge can stay unlocked
        // from an earlier run while its progress shows a smaller number.
        val currentStreak = DuelCalculator.duelStreak(records, todayEpochDay)
        val totalSessions = records.size
        val maxFloors = records.maxOfOrNull { it.floors } ?: 0
        // Integer division truncates: 1799 seconds counts as 29 minutes. This matches the unlock
        // test below, which requires at least 1800 seconds.
        val maxMinutes = records.maxOfOrNull { (it.durationSeconds / 60L).toInt() } ?: 0
        val totalFloors = records.sumOf { it.floors }
        // Progress uses profile.climbMeters, while the unlock day is found by
        // cumulativeClimbUnlockDay's own running sum.
        val totalClimb = effectiveProfile.climbMeters(totalFloors)
        val bikeCount = records.count { it.activityType == ActivityType.BIKE }
        val strengthCount = records.count { it.activityType == ActivityType.STRENGTH }

        return listOf(
            milestone(
                id = ID_FIRST_SESSION,
                titleRes = R.string.badge_first_session_title,
                descRes = R.string.badge_first_session_desc,
                current = totalSessions,
                target = 1,
                unitRes = R.string.badge_unit_session,
                unlockedDay = firstUnlockDay(records) { true }
            ),
            milestone(
                id = ID_HUNDRED_SESSIONS,
                titleRes = R.string.badge_hundred_title,
                descRes = R.string.badge_hundred_desc,
                current = totalSessions,
                target = 100,
                unitRes = R.string.badge_unit_session,
                unlockedDay = cumulativeUnlockDay(records) { it >= 100 }
            ),
            milestone(
                id = ID_STREAK_SEVEN,
                titleRes = R.string.badge_streak_title,
                descRes = R.string.badge_streak_desc,
                current = currentStreak,
                target = 7,
                unitRes = R.string.badge_unit_day,
                unlockedDay = streakUnlockDay(records, targetStreak = 7)
            ),
            milestone(
                id = ID_CLIMB_KILOMETER,
                titleRes = R.string.badge_climb_title,
                descRes = R.string.badge_climb_desc,
                current = totalClimb,
                target = 1_000,
                unitRes = R.string.badge_unit_meter,
                unlockedDay = cumulativeClimbUnlockDay(records, targetMeters = 1_000, profile = effectiveProfile)
            ),
            single(
                id = ID_TEN_FLOORS,
                titleRes = R.string.badge_ten_floors_title,
                descRes = R.string.badge_ten_floors_desc,
                current = maxFloors,
                target = 10,
                unitRes = R.string.badge_unit_floor,
                unlockedDay = firstUnlockDay(records) { it.floors >= 10 }
            ),
            single(
                id = ID_LONG_SESSION,
                titleRes = R.string.badge_long_session_title,
                descRes = R.string.badge_long_session_desc,
                current = maxMinutes,
                target = 30,
                unitRes = R.string.badge_unit_minute,
                unlockedDay = firstUnlockDay(records) { it.durationSeconds >= 30L * 60L }
            ),
            special(
                id = ID_FIRST_BIKE,
                titleRes = R.string.badge_bike_title,
                descRes = R.string.badge_bike_desc,
                current = bikeCount,
                target = 1,
                unitRes = R.string.badge_unit_session,
                unlockedDay = firstUnlockDay(records) { it.activityType == ActivityType.BIKE }
            ),
            special(
                id = ID_STRENGTH_ROUTINE,
                titleRes = R.string.badge_strength_title,
                descRes = R.string.badge_strength_desc,
                current = strengthCount,
                target = 10,
                unitRes = R.string.badge_unit_session,
                unlockedDay = cumulativeUnlockDayOfType(
                    records,
                    ActivityType.STRENGTH
                ) { it >= 10 }
            )
        )
    }

    // ===== Builders =====

    private fun milestone(
        id: String,
        @StringRes titleRes: Int,
        @StringRes descRes: Int,
        current: Int,
        target: Int,
        @StringRes unitRes: Int,
        unlockedDay: Long?
    ) = Badge(
        id = id,
        titleRes = titleRes,
        descRes = descRes,
        category = Category.MILESTONE,
        unlocked = unlockedDay != null,
        progressCurrent = current.coerceAtMost(target),
        progressTarget = target,
        unitRes = unitRes,
        unlockedDay = unlockedDay
    )

    /**
     * Same as milestone except for Category.SINGLE. For example, a best of 14 floors against a
     * target of 10 is stored as 10 / 10.
     */
    private fun single(
        id: String,
        @StringRes titleRes: Int,
        @StringRes descRes: Int,
        current: Int,
        target: Int,
        @StringRes unitRes: Int,
        unlockedDay: Long?
    ) = Badge(
        id = id,
        titleRes = titleRes,
        descRes = descRes,
        category = Category.SINGLE,
        unlocked = unlockedDay != null,
        progressCurrent = current.coerceAtMost(target),
        progressTarget = target,
        unitRes = unitRes,
        unlockedDay = unlockedDay
    )

    /**
     * Same as milestone except for Category.SPECIAL.
     */
    private fun special(
        id: String,
        @StringRes titleRes: Int,
        @StringRes descRes: Int,
        current: Int,
        target: Int,
        @StringRes unitRes: Int,
        unlockedDay: Long?
    ) = Badge(
        id = id,
        titleRes = titleRes,
        descRes = descRes,
        category = Category.SPECIAL,
        unlocked = unlockedDay != null,
        progressCurrent = current.coerceAtMost(target),
        progressTarget = target,
        unitRes = unitRes,
        unlockedDay = unlockedDay
    )

    // ===== Pure helpers =====

    private fun firstUnlockDay(
        records: List<TrainingRecord>,
        predicate: (TrainingRecord) -> Boolean
    ): Long? {
        // The earliest matching record by date wins. Records on the same day are equivalent
        // because only the day is returned.
        val hit = records.filter(predicate).minByOrNull { it.dateEpochDay } ?: return null
        return hit.dateEpochDay
    }

    /**
     * The threshold receives the 1-based running count, so the returned day is when the Nth record
     * in date order was logged.
     */
    private fun cumulativeUnlockDay(
        records: List<TrainingRecord>,
        threshold: (Int) -> Boolean
    ): Long? {
        var count = 0
        // Sorting is required because records may arrive in any order. Stable sorting keeps
        // same-day records adjacent, which does not change the returned day.
        for (rec in records.sortedBy { it.dateEpochDay }) {
            count++
            if (threshold(count)) return rec.dateEpochDay
        }
        return null
    }

    /**
     * Accumulates floors times floorHeightM in date order and returns the day the running total
     * first reaches targetMeters.
     */
    private fun cumulativeClimbUnlockDay(
        records: List<TrainingRecord>,
        targetMeters: Int,
        profile: UserProfile
    ): Long? {
        val sorted = records.sortedBy { it.dateEpochDay }
        var runningMeters = 0.0
        for (rec in sorted) {
            runningMeters += rec.floors * profile.floorHeightM
            // The total is rounded before comparing. For example, with a floorHeightM of 3.0, 333
            // floors gives 999 and stays locked, while 334 gives 1002 and unlocks.
            if (Math.round(runningMeters) >= targetMeters) return rec.dateEpochDay
        }
        return null
    }

    /**
     * Like cumulativeUnlockDay, but records of other activity types are skipped and do not advance
     * the count.
     */
    private fun cumulativeUnlockDayOfType(
        records: List<TrainingRecord>,
        type: ActivityType,
        threshold: (Int) -> Boolean
    ): Long? {
        var count = 0
        for (rec in records.sortedBy { it.dateEpochDay }) {
            // Skipping before the increment means only records of the given type are numbered.
            if (rec.activityType != type) continue
            count++
            if (threshold(count)) return rec.dateEpochDay
        }
        return null
    }

    /**
     * Finds the first day that ends a run of targetStreak consecutive distinct training days.
     */
    private fun streakUnlockDay(
        records: List<TrainingRecord>,
        targetStreak: Int
    ): Long? {
        if (records.isEmpty()) return null
        // A sorted set collapses several records on one day into a single day, so duplicates
        // cannot lengthen a run.
        val days = records.map { it.dateEpochDay }.toSortedSet()
        var run = 0
        var last: Long? = null
        for (d in days) {
            // A gap of more than one day restarts the run at 1. For example, with days 5, 6, 8, 9,
            // 10 and a target of 3, run goes 1, 2, 1, 2, 3, and the function returns 10.
            run = if (last != null && d == last + 1) run + 1 else 1
            if (run >= targetStreak) return d
            last = d
        }
        return null
    }

    /**
     * These IDs are the stable keys for each badge, separate from the string resources that
     * display it.
     */
    const val ID_FIRST_SESSION = "first_session"
    const val ID_HUNDRED_SESSIONS = "hundred_sessions"
    const val ID_STREAK_SEVEN = "streak_seven"
    const val ID_CLIMB_KILOMETER = "climb_kilometer"
    const val ID_TEN_FLOORS = "ten_floors"
    const val ID_LONG_SESSION = "long_session"
    const val ID_FIRST_BIKE = "first_bike"
    const val ID_STRENGTH_ROUTINE = "strength_routine"
}
