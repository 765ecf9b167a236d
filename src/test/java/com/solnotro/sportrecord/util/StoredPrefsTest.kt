/*
 * Saved values outlive a restart of the store, the unit Settings writes is the one the session
 * screen reads, and a login lasts until logout with the phone masked for the header.
 */
package com.solnotro.sportrecord.util

import com.solnotro.sportrecord.net.api.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoredPrefsTest {

    @Test
    fun valuesSurviveReopeningTheStore() {
        assertEquals("", MMKVStore.getString("train_records"))
        MMKVStore.putString("train_records", "[]")
        MMKVStore.putInt("train_pending_plan", 12)
        AppPrefs.climbUnit = AppPrefs.ClimbUnit.FEET

        MMKVStore.init(RuntimeEnvironment.getApplication())
        assertEquals("[]", MMKVStore.getString("train_records"))
        assertEquals(12, MMKVStore.getInt("train_pending_plan", 0))
        assertTrue(AppPrefs.usesFeet)

        MMKVStore.remove("train_pending_plan")
        assertEquals(0, MMKVStore.getInt("train_pending_plan", 0))
    }

    @Test
    fun loginLastsUntilClear() {
        assertFalse(UserPrefs.isLoggedIn())
        UserPrefs.saveLogin("tok", "bearer", UserInfo(phone = "13800138000"))
        assertTrue(UserPrefs.isLoggedIn())
        assertEquals("tok", UserPrefs.getAccessToken())
        assertEquals("", UserPrefs.nickname)
        assertEquals("138****8000", UserPrefs.maskPhone(UserPrefs.userPhone, "none"))
        assertEquals("none", UserPrefs.maskPhone("", "none"))

        UserPrefs.clear()
        assertFalse(UserPrefs.isLoggedIn())
        assertEquals("", UserPrefs.userPhone)
    }
}
