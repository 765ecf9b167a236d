/*
 * Login request body, sent as JSON keys phone and code.
 */
package com.solnotro.sportrecord.net.api

import com.google.gson.annotations.SerializedName

data class LoginReq(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String
)
