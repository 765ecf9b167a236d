// Stand-in for the sign-in service: a local HTTP server answering the app's send-code and login calls.
/*
 * Listens on a free port of 127.0.0.1 under /api/, the path the app's base URL ends in. POST
 * auth/send_code/v2 {"phone"} issues a fresh six-digit code for that phone; POST
 * auth/login/v2 {"phone","code"} answers a new access token and the user when the code is the one
 * issued, and a refusal otherwise, in the {"code","message","data"} envelope where only code 1 is
 * success. No SMS is sent: lastCodeFor tells a test or the console the code that was issued. The
 * headers of the last request are kept so a caller can see what the app sent.
 */
package signin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SignInServer {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    private val random = SecureRandom()
    private val codes = ConcurrentHashMap<String, String>()

    @Volatile
    private var lastHeaders = Headers()

    /** The base URL to hand to NetworkManager.init, ending in a slash as Retrofit requires. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start(): SignInServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The code last issued to [phone], or null when none was asked for. */
    fun lastCodeFor(phone: String): String? = codes[phone]

    /** A header of the last request received, whatever its path; names ignore case. */
    fun lastHeader(name: String): String? = lastHeaders.getFirst(name)

    private fun handle(exchange: HttpExchange) {
        lastHeaders = Headers().apply { putAll(exchange.requestHeaders) }
        val body = runCatching {
            gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        }.getOrNull() ?: JsonObject()
        val phone = body.get("phone")?.asString.orEmpty()
        val answer: Any? = when {
            exchange.requestMethod != "POST" -> null
            exchange.requestURI.path == "/api/auth/send_code/v2" -> sendCode(phone)
            exchange.requestURI.path == "/api/auth/login/v2" -> login(phone, body.get("code")?.asString.orEmpty())
            else -> null
        }
        val bytes = gson.toJson(answer ?: mapOf("code" to 404, "message" to "not found")).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun sendCode(phone: String): Map<String, Any> {
        if (phone.isBlank()) return refusal("phone is required")
        val code = String.format("%06d", random.nextInt(1_000_000))
        codes[phone] = code
        println("sign-in stand-in: code for $phone is $code")
        return mapOf("code" to 1, "message" to "ok", "data" to mapOf("success" to true))
    }

    private fun login(phone: String, code: String): Map<String, Any> {
        // A code is good for one login only.
        if (code.isEmpty() || !codes.remove(phone, code)) return refusal("wrong or expired code")
        val user = mapOf("id" to UUID.nameUUIDFromBytes(phone.toByteArray()).toString(), "phone" to phone)
        val data = mapOf(
            "access_token" to UUID.randomUUID().toString(),
            "token_type" to "Bearer",
            "user" to user,
        )
        return mapOf("code" to 1, "message" to "ok", "data" to data)
    }

    private fun refusal(message: String): Map<String, Any> = mapOf("code" to 1001, "message" to message)
}
