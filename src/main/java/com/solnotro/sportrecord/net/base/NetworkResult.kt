/*
 * Sealed result type: Success carries data, Failure carries a code and message.
 */
package com.solnotro.sportrecord.net.base

sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data class Failure(val code: Int, val message: String) : NetworkResult<Nothing>()

    val isSuccess: Boolean get() = this is Success
}
