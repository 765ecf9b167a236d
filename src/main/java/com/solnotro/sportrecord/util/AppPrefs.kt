/*
 * App-wide settings from the Me tab: night mode, the unit climb is shown in, and the time slot of
 * the daily duel reminder. Enums are stored by name, so reordering them keeps saved choices.
 */
package com.solnotro.sportrecord.util

import androidx.appcompat.app.AppCompatDelegate

object AppPrefs {

    private const val KEY_NIGHT_MODE = "app_night_mode"
    private const val KEY_CLIMB_UNIT = "app_climb_unit"
    private const val KEY_DUEL_REMINDER_SLOT = "app_duel_reminder_slot"

    enum class ClimbUnit { METERS, FEET }

    /** SettingsFragment lists the reminder labels in this order and picks by index. */
    enum class DuelReminderSlot { OFF, MORNING, NOON, EVENING }

    /** An AppCompatDelegate.MODE_NIGHT_* value; follows the system until one is chosen. */
    var nightMode: Int
        get() = MMKVStore.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        set(value) = MMKVStore.putInt(KEY_NIGHT_MODE, value)

    var climbUnit: ClimbUnit
        get() = ClimbUnit.values().find { it.name == MMKVStore.getString(KEY_CLIMB_UNIT) } ?: ClimbUnit.METERS
        set(value) = MMKVStore.putString(KEY_CLIMB_UNIT, value.name)

    val usesFeet: Boolean get() = climbUnit == ClimbUnit.FEET

    var duelReminderSlot: DuelReminderSlot
        get() = DuelReminderSlot.values().find { it.name == MMKVStore.getString(KEY_DUEL_REMINDER_SLOT) }
            ?: DuelReminderSlot.OFF
        set(value) = MMKVStore.putString(KEY_DUEL_REMINDER_SLOT, value.name)
}
