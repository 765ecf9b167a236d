/*
 * The kinds of login failure: local input checks, a refused send or login, and the transport
 * errors AuthRepository reads from an exception. Each carries the text the login screen shows.
 */
package com.solnotro.sportrecord.ui.login

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

enum class LoginError(@StringRes val messageRes: Int) {
    PHONE_INVALID(R.string.login_error_phone_invalid),
    CODE_INVALID(R.string.login_error_code_invalid),
    SEND_FAILED(R.string.login_error_send_failed),
    LOGIN_FAILED(R.string.login_error_login_failed),
    PARAM_TYPE(R.string.net_error_param_type),
    TIMEOUT(R.string.net_error_timeout),
    CONNECT_FAILED(R.string.net_error_connect_failed),
    RESOLVE_HOST(R.string.net_error_resolve_host),
    BAD_PAYLOAD(R.string.net_error_bad_payload),
    REQUEST_FAILED(R.string.net_error_request_failed),
}
