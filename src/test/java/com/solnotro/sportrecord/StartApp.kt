/*
 * Starts the app under Robolectric as Android would: the manifest's App, then its launcher
 * activity, with the sign-in stand-in from stubs/ serving the base URL. Prints the screen in front
 * and writes a picture of it to target/start.png. Run with `mvn -B test -Dtest=StartApp`.
 */
package com.solnotro.sportrecord

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.solnotro.sportrecord.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import signin.SignInServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The activity in front is the last one started, or the launcher when it started none.
        val started = shadowOf(launcher).nextStartedActivity
        val front: Activity = if (started == null) launcher else
            Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started)
                .setup().get()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("In front: ${front.javaClass.simpleName}" + (dialog?.let { " with a dialog" } ?: ""))
        val picture = File("target/start.png")
        snapshot(front.window.decorView, dialog?.window?.decorView).compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        println("Picture: ${picture.absolutePath}")
    }

    private fun snapshot(screen: View, dialog: View?): Bitmap {
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        if (dialog != null) {
            canvas.drawARGB(0x80, 0, 0, 0)
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        return bitmap
    }

    companion object {
        private val signIn = SignInServer()

        @BeforeClass
        @JvmStatic
        fun startSignIn() {
            signIn.start()
            System.setProperty("sportrecord.baseUrl", signIn.baseUrl)
            println("Sign-in stand-in: ${signIn.baseUrl}")
        }

        @AfterClass
        @JvmStatic
        fun stopSignIn() = signIn.stop()
    }
}
