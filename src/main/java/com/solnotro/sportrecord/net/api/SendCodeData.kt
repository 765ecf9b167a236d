/*
 * Send-code response, where a null success means the field was absent.
 */
package com.solnotro.sportrecord.net.api

import com.google.gson.annotations.SerializedName

data class SendCodeData(
    @SerializedName("success") val success: Boolean? = null
)
