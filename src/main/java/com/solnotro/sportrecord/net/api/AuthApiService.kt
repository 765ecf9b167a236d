/*
 * Retrofit login flow: send a code to a phone, exchange the phone and code for a token, then fetch
 * the current user.
 */
package com.solnotro.sportrecord.net.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApiService {

    @POST("auth/send_code/v2")
    suspend fun sendCode(@Body req: SendCodeReq): ApiResponse<SendCodeData>

    @POST("auth/login/v2")
    suspend fun login(@Body req: LoginReq): ApiResponse<LoginData>

    @GET("auth/me/v2")
    suspend fun me(): ApiResponse<UserInfo>
}
