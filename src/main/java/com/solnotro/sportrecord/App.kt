/*
 * The Application: opens the key-value store, applies the saved night mode and sets up the
 * network stack before any screen runs. The JVM system property "sportrecord.baseUrl", when set,
 * replaces ApiConfig.BASE_URL (runs and tests point it at a local sign-in stand-in).
 */
package com.solnotro.sportrecord

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.solnotro.sportrecord.net.api.ApiConfig
import com.solnotro.sportrecord.net.http.NetworkManager
import com.solnotro.sportrecord.util.AppPrefs
import com.solnotro.sportrecord.util.MMKVStore

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKVStore.init(this)
        AppCompatDelegate.setDefaultNightMode(AppPrefs.nightMode)
        NetworkManager.init(this, System.getProperty("sportrecord.baseUrl") ?: ApiConfig.BASE_URL)
    }
}
