/*
 * Immutable snapshot of the login screen: digit inputs, resend countdown, loading, error and
 * success flags.
 */
package com.solnotro.sportrecord.ui.login

data class LoginUiState(
    val phone: String = "",
    val code: String = "",
    val countdown: Int = 0,
    val isLoading: Boolean = false,
    val error: LoginError? = null,
    val errorDetail: String? = null,
    val sendCodeSuccess: Boolean = false,
    val loginSuccess: Boolean = false,
)
