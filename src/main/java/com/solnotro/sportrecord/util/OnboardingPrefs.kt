/*
 * Whether the first-launch onboarding pages have been finished or skipped.
 */
package com.solnotro.sportrecord.util

object OnboardingPrefs {

    private const val KEY_COMPLETED = "onboarding_completed"

    fun isCompleted(): Boolean = MMKVStore.getBoolean(KEY_COMPLETED)

    fun markCompleted() {
        MMKVStore.putBoolean(KEY_COMPLETED, true)
    }
}
