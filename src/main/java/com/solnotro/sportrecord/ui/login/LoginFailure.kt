/*
 * Exception carrying a login error; its message is the detail or the error name.
 */
package com.solnotro.sportrecord.ui.login

class LoginFailure(val error: LoginError, val detail: String? = null) : Exception(detail ?: error.name)
