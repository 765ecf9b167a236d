/*
 * Defines the weekly goal kinds, each pairing a stored key with string resources for its label,
 * progress text and remaining text. fromKey turns a stored key back into an entry and falls back
 * to FLOORS when the key matches nothing.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

// 枚举条目使用的键
private const val TOP_KEY_FLOORS = "floors"
private const val TOP_KEY_MINUTES = "minutes"
private const val TOP_KEY_SESSIONS = "sessions"

/** 本周小目标类型。 */
enum class GoalType(val key: String, @StringRes val labelRes: Int, @StringRes val progressFormatRes: Int, @StringRes val remainFormatRes: Int) {
    FLOORS(TOP_KEY_FLOORS, R.string.me_weekly_goal_type_floors, R.string.me_weekly_goal_progress_format, R.string.me_weekly_goal_remain_format),
    MINUTES(TOP_KEY_MINUTES, R.string.me_weekly_goal_type_minutes, R.string.me_weekly_goal_progress_minutes_format, R.string.me_weekly_goal_remain_minutes_format),
    SESSIONS(TOP_KEY_SESSIONS, R.string.me_weekly_goal_type_sessions, R.string.me_weekly_goal_progress_sessions_format, R.string.me_weekly_goal_remain_sessions_format);

    companion object {
        val DEFAULT = FLOORS
        /**
         * Matching is exact and case-sensitive, so an unknown or differently cased key such as
         * "Floors" returns FLOORS.
         */
        fun fromKey(key: String): GoalType = values().firstOrNull { it.key == key } ?: DEFAULT

        /**
         * These re-expose the private top-level strings, so callers share the very same key values
         * as the entries.
         */
        const val KEY_FLOORS = TOP_KEY_FLOORS
        const val KEY_MINUTES = TOP_KEY_MINUTES
        const val KEY_SESSIONS = TOP_KEY_SESSIONS
    }
}
