/*
 * Holds one network stack for the whole app. init builds a lenient Gson, an OkHttpClient with
 * timeouts plus the logging and header interceptors, and a Retrofit on top of them. init must run
 * before createService or gson, which otherwise fail with IllegalStateException; appContext
 * returns null until then.
 */
package com.solnotro.sportrecord.net.http

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solnotro.sportrecord.net.api.ApiConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 统一网络入口。
 *
 * **使用前请在 [android.app.Application.onCreate] 中调用**：
 * `NetworkManager.init(applicationContext)`。
 *
 * ```
 * class App : Application() {
 *     override fun onCreate() {
 *         super.onCreate()
 *         NetworkManager.init(this)
 *     }
 * }
 * ```
 */
object NetworkManager {

    @Volatile
    private var initialized = false

    @Volatile
    private var appContext: Context? = null

    private lateinit var gson: Gson
    private lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit

    fun appContext(): Context? = appContext

    @Synchronized
    fun init(
        context: Context,
        baseUrl: String = "https://backend.example/api/",
        enableLog: Boolean = true,
    ) {
        // Later calls return here, so their baseUrl and enableLog are ignored until resetForTest
        // clears the flag.
        if (initialized) {
            return
        }
        appContext = context.applicationContext
        gson = GsonBuilder()
            .setLenient()
            .create()

        val interceptors = buildList<Interceptor> {
            // Interceptors run in the order they are added, so the logger sees each request before
            // the User-Agent and Authorization headers are set.
            if (enableLog) add(HttpLogger(context.applicationContext))
            add(CommonHeaderInterceptor())
        }

        val builder = OkHttpClient.Builder()
            .connectTimeout(ApiConfig.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(ApiConfig.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(ApiConfig.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(ApiConfig.CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)

        interceptors.forEach { builder.addInterceptor(it) }

        okHttpClient = builder.build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        // Set last, so the checks in createService and gson pass only once every lateinit field is
        // assigned.
        initialized = true
    }

    fun <T> createService(serviceClass: Class<T>): T {
        check(initialized) { "NetworkManager must be initialized via init() in Application.onCreate" }
        return retrofit.create(serviceClass)
    }

    inline fun <reified T> createService(): T = createService(T::class.java)

    /** 供单元测试复位初始化状态。 */
    @Synchronized
    fun resetForTest() {
        // Only clears the flag; the next init rebuilds every field.
        initialized = false
    }

    fun gson(): Gson {
        check(initialized) { "NetworkManager must be initialized via init() before using gson()" }
        return gson
    }

}
