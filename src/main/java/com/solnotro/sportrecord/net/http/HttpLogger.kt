/*
 * Logs each HTTP exchange to Logcat as two blocks: the request's method, URL, headers and body
 * before it is sent, then the response's status, elapsed time, headers and body. Sensitive header
 * values are masked, bodies above maxBodyLogSize are summarized instead of printed, and long
 * messages are split into several entries. An IOException from the call is logged and then
 * rethrown. Label text comes from string resources through context.
 */
package com.solnotro.sportrecord.net.http

import android.content.Context
import android.util.Log
import com.solnotro.sportrecord.R
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * 网络请求/响应分步日志（Logcat）。
 *
 * 使用 `Log.println(Log.INFO, ...)` 输出。
 * 可在 Logcat 里按 [tag] 过滤（默认 [DEFAULT_TAG]）。
 *
 * @param context 用于读取字符串资源（支持多语言）；请传入 `ApplicationContext`。
 */
class HttpLogger(
    private val context: Context,
    private val tag: String = DEFAULT_TAG,
    private val enabled: Boolean = true,
    private val maxBodyLogSize: Long = DEFAULT_MAX_BODY_LOG_SIZE,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // When disabled, the request passes through unchanged and untimed.
        if (!enabled) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        // Taken before the request is logged, so the reported time includes formatting the request
        // body.
        val startNs = System.nanoTime()

        logRequest(request)

        return try {
            val response = chain.proceed(request)
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
            logResponse(response, tookMs)
            response
        } catch (e: IOException) {
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
            logChunked(
                context.getString(
                    R.string.http_log_io_error,
                    tookMs,
                    request.url.toString(),
                    e.javaClass.simpleName,
                    e.message ?: "",
                ),
            )
            throw e
        }
    }

    private fun logRequest(request: Request) {
        val sb = StringBuilder()
        sb.append("→ ").append(request.method).append(' ').append(request.url).append('\n')
        sb.append("Headers (").append(request.headers.size).append("):\n")
        for (i in 0 until request.headers.size) {
            sb.append(request.headers.name(i)).append(": ")
                .append(headerValueForLog(request.headers.name(i), request.headers.value(i))).append('\n')
        }
        val body = request.body
        if (body != null) {
            sb.append('\n').append(context.getString(R.string.http_log_request_body)).append('\n')
            sb.append(formatRequestBody(body))
        }
        // The whole request block goes out in one logChunked call, opened by the header divider;
        // logResponse closes the exchange with the footer.
        logChunked(headerDivider() + "\n" + sb.toString().trimEnd() + "\n")
    }

    private fun logResponse(response: Response, costMs: Long) {
        val sb = StringBuilder()
        // An empty or blank reason phrase, as HTTP/2 responses have, is shown as OK.
        sb.append("← ").append(response.code).append(' ').append(response.message.ifBlank { "OK" })
            .append(' ').append(response.request.url).append(
                context.getString(R.string.http_log_response_cost, costMs),
            )
        sb.append("Headers (").append(response.headers.size).append("):\n")
        for (i in 0 until response.headers.size) {
            sb.append(response.headers.name(i)).append(": ")
                .append(headerValueForLog(response.headers.name(i), response.headers.value(i))).append('\n')
        }

        val respBody: ResponseBody? = response.body
        if (respBody != null) {
            sb.append('\n').append(context.getString(R.string.http_log_response_body)).append('\n')
            sb.append(formatResponseBody(respBody))
        }
        logChunked(sb.toString().trimEnd() + "\n" + footerDivider())
    }

    private fun formatRequestBody(body: RequestBody): String {
        // contentLength is -1 when unknown, so only bodies with a known length above the limit are
        // skipped; for example, 3,000,000 bytes exceeds the default 2,097,152.
        if (body.contentLength() > maxBodyLogSize) {
            return context.getString(
                R.string.http_log_too_large,
                body.contentLength(),
                body.contentType().toString(),
            )
        }
        return try {
            val buffer = Buffer()
            // Serializes the body into a local buffer; any failure here yields the unreadable
            // message instead of breaking the request.
            body.writeTo(buffer)
            val charset = pickCharset(body.contentType())
            buffer.readString(charset)
        } catch (t: Throwable) {
            context.getString(R.string.http_log_body_unreadable, t.javaClass.simpleName, t.message ?: "")
        }
    }

    private fun formatResponseBody(body: ResponseBody): String {
        if (body.contentLength() > maxBodyLogSize) {
            return context.getString(
                R.string.http_log_too_large,
                body.contentLength(),
                body.contentType().toString(),
            )
        }
        return try {
            val source = body.source()
            // Buffers the whole body from the network; reading a clone leaves the source buffer
            // intact, so the caller can still read the body.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            val charset = pickCharset(body.contentType())
            buffer.clone().readString(charset)
        } catch (t: Throwable) {
            context.getString(R.string.http_log_body_unreadable, t.javaClass.simpleName, t.message ?: "")
        }
    }

    private fun headerValueForLog(name: String, value: String): String {
        // Names match ignoring case, so a lowercase authorization header is masked like
        // Authorization.
        return if (REDACTED_HEADERS.any { it.equals(name, ignoreCase = true) }) "██" else value
    }

    private fun pickCharset(contentType: MediaType?): Charset {
        // Falls back to UTF-8 when there is no content type or it names no charset.
        return contentType?.charset() ?: Charsets.UTF_8
    }

    private fun headerDivider(): String {
        return context.getString(R.string.http_log_header)
    }

    private fun footerDivider(): String {
        return context.getString(R.string.http_log_footer)
    }

    /** 超长内容分段输出。 */
    private fun logChunked(msg: String) {
        // Logcat caps the length of a single entry, so longer text is cut into 3800-char pieces;
        // for example, 8000 chars print as 3800, 3800 and 400.
        if (msg.length <= CHUNK_LOG_SIZE) {
            Log.println(Log.INFO, tag, msg)
            return
        }
        var i = 0
        while (i < msg.length) {
            val end = (i + CHUNK_LOG_SIZE).coerceAtMost(msg.length)
            Log.println(Log.INFO, tag, msg.substring(i, end))
            i = end
        }
    }

    companion object {
        const val DEFAULT_TAG = "HttpLogger"

        private const val CHUNK_LOG_SIZE = 3800
        /**
         * 2 MiB, that is 2,097,152 bytes.
         */
        private const val DEFAULT_MAX_BODY_LOG_SIZE = 2L * 1024 * 1024

        private val REDACTED_HEADERS = setOf(
            "Authorization",
            "Proxy-Authorization",
            "Cookie",
            "Set-Cookie",
        )
    }
}
