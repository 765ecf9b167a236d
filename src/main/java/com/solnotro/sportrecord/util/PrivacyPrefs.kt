/*
 * Whether the user has accepted the privacy terms shown on first launch.
 */
package com.solnotro.sportrecord.util

object PrivacyPrefs {

    private const val KEY_AGREED = "privacy_agreed"

    fun isAgreed(): Boolean = MMKVStore.getInt(KEY_AGREED, 0) == 1

    fun markAgreed() {
        MMKVStore.putInt(KEY_AGREED, 1)
    }
}
