/*
 * Runtime error carrying a possibly null server code and a message, and toString shows both.
 */
package com.solnotro.sportrecord.net.api

class ApiException(
    val errorCode: Int?,
    val errorMessage: String
) : RuntimeException(errorMessage) {

    constructor(errorMessage: String) : this(null, errorMessage)

    override fun toString(): String {
        return "ApiException(code=$errorCode, message=$errorMessage)"
    }
}
