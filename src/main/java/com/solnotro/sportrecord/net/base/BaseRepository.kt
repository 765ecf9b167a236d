/*
 * Turns a suspending API call into a NetworkResult by running it on the IO dispatcher and mapping
 * every outcome to either Success or a Failure with a code and a localized message. Subclasses
 * wrap each request in safeApiCall. The text method looks up messages through NetworkManager's
 * application context. The companion's negative codes mark failures detected on the client, as
 * opposed to codes taken from the response or HTTP status.
 */
package com.solnotro.sportrecord.net.base

import androidx.annotation.StringRes
import com.google.gson.JsonSyntaxException
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.net.api.ApiConfig
import com.solnotro.sportrecord.net.api.ApiException
import com.solnotro.sportrecord.net.api.ApiResponse
import com.solnotro.sportrecord.net.http.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseRepository {

    /**
     * 统一异常分类 + 错误消息本地化（错误文案来自 strings.xml）。
     */
    protected suspend fun <T> safeApiCall(
        call: suspend () -> ApiResponse<T>
    ): NetworkResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = call()
            // A success code (0, 1 or 200, see ApiConfig.isSuccessV2) counts only when data is
            // non-null; a null payload becomes a CODE_PARSE_ERROR Failure instead of a Success
            // with nothing in it.
            if (ApiConfig.isSuccessV2(response.code)) {
                response.data?.let {
                    NetworkResult.Success(it)
                } ?: NetworkResult.Failure(
                    code = CODE_PARSE_ERROR,
                    message = text(R.string.net_error_empty_response)
                )
            } else {
                val msg = response.message.ifBlank { text(R.string.net_error_business) }
                NetworkResult.Failure(
                    code = response.code,
                    message = msg
                )
            }
        } catch (e: ApiException) {
            NetworkResult.Failure(
                code = e.errorCode ?: CODE_UNKNOWN,
                message = e.errorMessage
            )
        } catch (e: HttpException) {
            // Prefers the raw error body text; if reading it throws or yields null, falls back to
            // the HTTP status message.
            val msg = runCatching { e.response()?.errorBody()?.string() }
                .getOrNull() ?: e.message()
            NetworkResult.Failure(
                code = e.code(),
                message = msg ?: text(R.string.net_error_http)
            )
        } catch (e: SocketTimeoutException) {
            NetworkResult.Failure(
                code = CODE_NET_TIMEOUT,
                message = text(R.string.net_error_timeout)
            )
        } catch (e: UnknownHostException) {
            NetworkResult.Failure(
                code = CODE_NET_UNREACHABLE,
                message = text(R.string.net_error_resolve_host)
            )
        } catch (e: IOException) {
            // Reached only by IOExceptions other than timeouts and unknown hosts, which are caught
            // above; moving this catch earlier would swallow them.
            NetworkResult.Failure(
                code = CODE_NET_IO,
                message = text(R.string.net_error_io, e.message ?: text(R.string.net_error_unknown))
            )
        } catch (e: JsonSyntaxException) {
            NetworkResult.Failure(
                code = CODE_PARSE_ERROR,
                message = text(R.string.net_error_parse)
            )
        } catch (e: Throwable) {
            NetworkResult.Failure(
                code = CODE_UNKNOWN,
                message = e.message ?: text(R.string.net_error_unknown)
            )
        }
    }

    protected fun text(@StringRes resId: Int, vararg formatArgs: Any): String {
        // Returns an empty string when no application context is available, so every message
        // fallback can end up empty.
        val ctx = NetworkManager.appContext() ?: return ""
        return ctx.getString(resId, *formatArgs)
    }

    companion object {
        const val CODE_UNKNOWN = -1
        const val CODE_NET_IO = -2
        const val CODE_NET_TIMEOUT = -3
        const val CODE_NET_UNREACHABLE = -4
        const val CODE_PARSE_ERROR = -5
    }
}
