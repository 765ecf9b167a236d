/*
 * Whether the user has accepted the privacy terms shown on first launch.
 */
package com.solnotro.sportrecord.util

object PrivacyPrefs {

    private const val KEY_AGREED = "privacy_agreed"

    fun isAgreed(): Boolean = MMKVStore.getBoolean(KEY_AGREED)

    fun markAgreed() {
        MMKVStore.putBoolean(KEY_AGREED, true)
    }
}
