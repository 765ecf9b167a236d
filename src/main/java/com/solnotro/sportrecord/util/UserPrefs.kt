/*
 * The signed-in user: access token, token type, nickname and phone saved after login, read by the
 * header interceptor and the settings screen, and cleared on logout.
 */
package com.solnotro.sportrecord.util

import com.solnotro.sportrecord.net.api.UserInfo

object UserPrefs {

    private const val KEY_ACCESS_TOKEN = "user_access_token"
    private const val KEY_TOKEN_TYPE = "user_token_type"
    private const val KEY_NICKNAME = "user_nickname"
    private const val KEY_PHONE = "user_phone"

    fun saveLogin(accessToken: String, tokenType: String?, user: UserInfo?) {
        MMKVStore.putString(KEY_ACCESS_TOKEN, accessToken)
        MMKVStore.putString(KEY_TOKEN_TYPE, tokenType.orEmpty())
        MMKVStore.putString(KEY_NICKNAME, user?.nickname.orEmpty())
        MMKVStore.putString(KEY_PHONE, user?.phone.orEmpty())
    }

    /** "" when nobody is signed in. */
    fun getAccessToken(): String = MMKVStore.getString(KEY_ACCESS_TOKEN)

    fun isLoggedIn(): Boolean = getAccessToken().isNotEmpty()

    val nickname: String get() = MMKVStore.getString(KEY_NICKNAME)

    val userPhone: String get() = MMKVStore.getString(KEY_PHONE)

    /** 13800138000 → 138****8000; a blank phone gives [fallback], one too short to mask stays as is. */
    fun maskPhone(phone: String?, fallback: String): String = when {
        phone.isNullOrBlank() -> fallback
        phone.length < 7 -> phone
        else -> phone.take(3) + "****" + phone.takeLast(4)
    }

    fun clear() {
        listOf(KEY_ACCESS_TOKEN, KEY_TOKEN_TYPE, KEY_NICKNAME, KEY_PHONE).forEach(MMKVStore::remove)
    }
}
