/*
 * The envelope every endpoint answers with: a business code, a message and the payload. Every
 * field has a default, so Gson keeps them for keys that a reply leaves out.
 */
package com.solnotro.sportrecord.net.api

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: T? = null
)
