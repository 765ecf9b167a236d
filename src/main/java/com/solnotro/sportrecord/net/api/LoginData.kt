/*
 * Login response read by Gson from snake_case keys: user, access token and token type, all
 * nullable.
 */
package com.solnotro.sportrecord.net.api

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("user") val user: UserInfo? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null
)
