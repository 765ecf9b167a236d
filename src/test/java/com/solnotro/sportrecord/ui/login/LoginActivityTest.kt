/*
 * Signs in through LoginActivity against the local sign-in stand-in: the server's refusal of a
 * wrong code is shown, the issued code stores a token that the next request carries as a Bearer
 * header, and no request is made before the privacy box is ticked. BaseRepository takes the
 * stand-in's success code as success.
 */
package com.solnotro.sportrecord.ui.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.net.api.AuthApiService
import com.solnotro.sportrecord.net.api.SendCodeReq
import com.solnotro.sportrecord.net.base.BaseRepository
import com.solnotro.sportrecord.net.http.NetworkManager
import com.solnotro.sportrecord.util.UserPrefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val phone = "13800138000"
    private lateinit var server: SignInServer

    @Before
    fun setUp() {
        server = SignInServer().start()
        // App reads its base-URL setting when it starts, which has happened by now: it starts
        // again with the setting pointing at the stand-in.
        System.setProperty("sportrecord.baseUrl", server.baseUrl)
        NetworkManager.resetForTest()
        RuntimeEnvironment.getApplication().onCreate()
    }

    @After
    fun tearDown() {
        System.clearProperty("sportrecord.baseUrl")
        NetworkManager.resetForTest()
        server.stop()
    }

    @Test
    fun wrongCodeShowsTheRefusal() {
        val activity = openWithCodeSent()
        activity.findViewById<EditText>(R.id.et_code).setText(wrongCode())
        login(activity)
        val error = activity.findViewById<TextView>(R.id.tv_error)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("wrong or expired code", error.text.toString())
        assertFalse(UserPrefs.isLoggedIn())
    }

    @Test
    fun issuedCodeSignsInAndTheNextRequestCarriesTheToken() {
        val activity = openWithCodeSent()
        activity.findViewById<EditText>(R.id.et_code).setText(server.lastCodeFor(phone))
        login(activity)
        waitUntil { activity.isFinishing }
        val token = UserPrefs.getAccessToken()
        assertTrue(token.isNotEmpty())
        runBlocking { AuthRepository().sendCode(phone) }
        assertEquals("Bearer $token", server.lastHeader("Authorization"))
    }

    @Test
    fun loginWaitsForThePrivacyBox() {
        val activity = openWithCodeSent()
        val code = server.lastCodeFor(phone)
        activity.findViewById<EditText>(R.id.et_code).setText(code)
        activity.findViewById<View>(R.id.btn_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.login_privacy_required), ShadowToast.getTextOfLatestToast())
        // The code is still unused, so no login request reached the stand-in.
        assertEquals(code, server.lastCodeFor(phone))
        assertNull(server.lastHeader("Authorization"))
    }

    @Test
    fun baseRepositoryTakesTheV2SuccessCode() {
        val api = NetworkManager.createService(AuthApiService::class.java)
        val repository = object : BaseRepository() {
            fun sendCode() = runBlocking { safeApiCall { api.sendCode(SendCodeReq(phone)) } }
        }
        assertTrue(repository.sendCode().isSuccess)
    }

    private fun openWithCodeSent(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<View>(R.id.btn_send_code).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.login_code_sent) }
        return activity
    }

    private fun login(activity: LoginActivity) {
        activity.findViewById<View>(R.id.cb_privacy).performClick()
        activity.findViewById<View>(R.id.btn_login).performClick()
    }

    private fun wrongCode(): String = if (server.lastCodeFor(phone) == "123456") "654321" else "123456"

    /** Retrofit answers on a background thread; the main looper is run until [done] or 5 s. */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
