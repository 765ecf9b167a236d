/*
 * Gathers the HTTP client settings: base URL, timeouts in seconds, header names and values, and
 * the response codes treated as success. Debug and release both resolve to the same base URL.
 */
package com.solnotro.sportrecord.net.api

object ApiConfig {
    const val RELEASE_BASE_URL = "https://partner.api.example/api/"

    const val DEBUG_BASE_URL = RELEASE_BASE_URL
    const val BASE_URL = RELEASE_BASE_URL

    const val CONNECT_TIMEOUT_SECONDS = 10L
    const val READ_TIMEOUT_SECONDS = 15L
    const val WRITE_TIMEOUT_SECONDS = 15L
    const val CALL_TIMEOUT_SECONDS = 30L

    const val CODE_SUCCESS = 0
    const val CODE_SUCCESS_V2 = 1
    const val CODE_HTTP_OK = 200

    const val HEADER_AUTHORIZATION = "Authorization"
    const val HEADER_USER_AGENT = "User-Agent"
    const val USER_AGENT_DEFAULT = "SportRecord/1.0 (com.example.sportdaily; Android)"
    const val BEARER_PREFIX = "Bearer "

    fun currentBaseUrl(isDebug: Boolean): String {
        return if (isDebug) DEBUG_BASE_URL else RELEASE_BASE_URL
    }

    /**
     * Lenient check: 0, 1 and 200 all count as success, and null never does.
     */
    fun isSuccessV2(code: Int?): Boolean {
        return code == CODE_SUCCESS || code == CODE_SUCCESS_V2 || code == CODE_HTTP_OK
    }

    /**
     * Only code 1 passes the strict check.
     */
    fun isSuccessV2Strict(code: Int?): Boolean {
        return code == CODE_SUCCESS_V2
    }
}
