/*
 * Whether the first-launch onboarding pages have been finished or skipped.
 */
package com.solnotro.sportrecord.util

object OnboardingPrefs {

    private const val KEY_COMPLETED = "onboarding_completed"

    fun isCompleted(): Boolean = MMKVStore.getInt(KEY_COMPLETED, 0) == 1

    fun markCompleted() {
        MMKVStore.putInt(KEY_COMPLETED, 1)
    }
}
