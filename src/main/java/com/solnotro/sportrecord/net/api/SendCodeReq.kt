/*
 * Send-code request body, serialized as a single phone field.
 */
package com.solnotro.sportrecord.net.api

import com.google.gson.annotations.SerializedName

data class SendCodeReq(
    @SerializedName("phone") val phone: String
)
