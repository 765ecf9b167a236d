/*
 * Retrofit endpoints relative to the base URL: a submit call taking an arbitrary map body, and a
 * profile fetch.
 */
package com.solnotro.sportrecord.net.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    @POST("common/submit")
    suspend fun submit(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

    @GET("user/profile")
    suspend fun getUserProfile(): ApiResponse<Any>
}
