/*
 * Wraps the send-code and login calls on the IO dispatcher and always returns a Result rather than
 * throwing. A non-success code, or login data that is null, becomes a LoginFailure carrying the
 * server message when it is not blank. Any other thrown error is mapped to a LoginError by
 * classify, which reads the exception message.
 */
package com.solnotro.sportrecord.ui.login

import com.solnotro.sportrecord.net.api.ApiConfig
import com.solnotro.sportrecord.net.api.AuthApiService
import com.solnotro.sportrecord.net.api.LoginData
import com.solnotro.sportrecord.net.api.LoginReq
import com.solnotro.sportrecord.net.api.SendCodeReq
import com.solnotro.sportrecord.net.http.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 登录与发验证码请求（业务层传 `String` 手机号）。 */
class AuthRepository {

    private val api = NetworkManager.createService(AuthApiService::class.java)

    /** 发验证码：成功 [Result.success]；失败 [Result.failure] 的异常为 [LoginFailure]，服务端返回非空白 `message` 时带上该文案。 */
    suspend fun sendCode(phone: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val r = api.sendCode(SendCodeReq(phone))
            if (ApiConfig.isSuccessV2Strict(r.code)) {
                Result.success(Unit)
            } else {
                Result.failure(LoginFailure(LoginError.SEND_FAILED, r.message.ifBlank { null }))
            }
        } catch (e: LoginFailure) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(LoginFailure(classify(e)))
        }
    }

    /** 手机号+验证码登录：成功 [Result.success]；失败 [LoginFailure]，服务端返回非空白 `message` 时带上该文案。 */
    suspend fun login(phone: String, code: String): Result<LoginData> = withContext(Dispatchers.IO) {
        try {
            val r = api.login(LoginReq(phone, code))
            val data = r.data
            // Both checks must pass, so a success code with null data still fails as LOGIN_FAILED.
            if (ApiConfig.isSuccessV2Strict(r.code) && data != null) {
                Result.success(data)
            } else {
                Result.failure(LoginFailure(LoginError.LOGIN_FAILED, r.message.ifBlank { null }))
            }
        } catch (e: LoginFailure) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(LoginFailure(classify(e)))
        }
    }

    /** 按异常信息中的关键字归类错误类型。 */
    private fun classify(e: Throwable): LoginError {
        // A null or blank message cannot be matched, so it falls straight to REQUEST_FAILED.
        val msg = e.message?.takeIf { it.isNotBlank() } ?: return LoginError.REQUEST_FAILED
        // Keywords are tested in order, ignoring case, and the first match wins. For example,
        // "Connect timed out reading JSON" gives TIMEOUT, not BAD_PAYLOAD.
        return when {
            msg.contains("argument type mismatch", ignoreCase = true) -> LoginError.PARAM_TYPE
            msg.contains("connect timed out", ignoreCase = true) -> LoginError.TIMEOUT
            msg.contains("Failed to connect", ignoreCase = true) -> LoginError.CONNECT_FAILED
            msg.contains("Unable to resolve host", ignoreCase = true) -> LoginError.RESOLVE_HOST
            msg.contains("JSON", ignoreCase = true) -> LoginError.BAD_PAYLOAD
            else -> LoginError.REQUEST_FAILED
        }
    }
}
