/*
 * Adds a fixed User-Agent to every outgoing request, plus a Bearer Authorization header when a
 * saved access token exists.
 */
package com.solnotro.sportrecord.net.http

import com.solnotro.sportrecord.net.api.ApiConfig
import com.solnotro.sportrecord.util.UserPrefs
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** Android / com.qingtu.yundonggsportdaily 公参 */
class CommonHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()
            .header(
                ApiConfig.HEADER_USER_AGENT,
                "SportRecord/1.0 (com.qingtu.yundonggsportdaily; Android)",
            )

        // The token is read on each request, so a changed token applies to the next call; a null
        // or empty token leaves Authorization off.
        val token = UserPrefs.getAccessToken()
        if (!token.isNullOrEmpty()) {
            builder.header(ApiConfig.HEADER_AUTHORIZATION, ApiConfig.BEARER_PREFIX + token)
        }

        return chain.proceed(builder.build())
    }
}
