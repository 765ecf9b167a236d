/*
 * The app's key-value store: typed reads and writes on Tencent MMKV's default instance. init must
 * run once (App.onCreate) before the first read.
 */
package com.solnotro.sportrecord.util

import android.content.Context
import com.tencent.mmkv.MMKV

object MMKVStore {

    private val kv: MMKV get() = MMKV.defaultMMKV()

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    /** An absent key reads as "", so callers can test the result with isBlank. */
    fun getString(key: String): String = kv.decodeString(key, "") ?: ""

    fun putString(key: String, value: String) {
        kv.encode(key, value)
    }

    fun getInt(key: String, default: Int): Int = kv.decodeInt(key, default)

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun remove(key: String) {
        kv.removeValueForKey(key)
    }
}
