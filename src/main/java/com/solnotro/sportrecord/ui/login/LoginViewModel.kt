/*
 * Holds the login screen state in one StateFlow, changed only by copy inside update, so concurrent
 * coroutines don't overwrite each other's fields. The input setters sanitise text, while sendCode
 * and login check input locally before calling the repository in viewModelScope. A successful send
 * starts the resend countdown, and a successful login saves credentials through UserPrefs before
 * it flags success.
 */
package com.solnotro.sportrecord.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnotro.sportrecord.util.UserPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    private val repo = AuthRepository()

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun updatePhone(phone: String) {
        // Keeps only digits, at most the first 11: "138-0013-8000" becomes 13800138000, and any
        // shown error clears on edit.
        _uiState.update { it.copy(phone = phone.filter { c -> c.isDigit() }.take(11), error = null, errorDetail = null) }
    }

    fun updateCode(code: String) {
        _uiState.update { it.copy(code = code.filter { c -> c.isDigit() }.take(6), error = null, errorDetail = null) }
    }

    fun sendCode() {
        val phone = _uiState.value.phone
        if (!isValidPhone(phone)) {
            _uiState.update { it.copy(error = LoginError.PHONE_INVALID, errorDetail = null) }
            return
        }
        // A running countdown (60 down to 1) blocks resending; 0 means idle.
        if (_uiState.value.countdown > 0) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null, errorDetail = null) }
            repo.sendCode(phone)
                .onSuccess {
                    _uiState.update { it.copy(isLoading = false, error = null, errorDetail = null, sendCodeSuccess = true) }
                    // The countdown begins only after a successful send, so a failed request can
                    // be retried at once.
                    startCountdown()
                }
                .onFailure { e ->
                    _uiState.update { it.withFailure(e, LoginError.SEND_FAILED) }
                }
        }
    }

    fun login() {
        val phone = _uiState.value.phone
        val code = _uiState.value.code
        if (!isValidPhone(phone)) {
            _uiState.update { it.copy(error = LoginError.PHONE_INVALID, errorDetail = null) }
            return
        }
        // updateCode already caps input at 6 digits, so in practice this rejects only codes
        // shorter than 4.
        if (code.length !in 4..6) {
            _uiState.update { it.copy(error = LoginError.CODE_INVALID, errorDetail = null) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null, errorDetail = null) }
            repo.login(phone, code)
                .onSuccess { loginData ->
                    UserPrefs.saveLogin(loginData.accessToken.orEmpty(), loginData.tokenType, loginData.user)
                    _uiState.update { it.copy(isLoading = false, error = null, errorDetail = null, loginSuccess = true) }
                }
                .onFailure { e ->
                    _uiState.update { it.withFailure(e, LoginError.LOGIN_FAILED) }
                }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null, errorDetail = null) }
    }

    // Uses the error carried by a LoginFailure, otherwise the given fallback.
    private fun LoginUiState.withFailure(e: Throwable, fallback: LoginError): LoginUiState {
        // An error that is not a LoginFailure also gives a null detail, which clears any earlier
        // detail.
        val failure = e as? LoginFailure
        return copy(
            isLoading = false,
            error = failure?.error ?: fallback,
            errorDetail = failure?.detail,
        )
    }

    // Counts down from 60 to 0, one step per second.
    private fun startCountdown() {
        viewModelScope.launch {
            // Sets 60 through 0 with a delay after each value, including after 0, so it runs about
            // 61 seconds, and values 60 to 1 block sendCode.
            for (i in 60 downTo 0) {
                _uiState.update { it.copy(countdown = i) }
                delay(1000)
            }
        }
    }

    /**
     * Matches updatePhone's filter: exactly 11 digits, so any shorter input fails.
     */
    private fun isValidPhone(phone: String) = phone.length == 11 && phone.all { it.isDigit() }
}
