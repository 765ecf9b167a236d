/*
 * The launch job as a fresh install meets it: the privacy dialog gates the app (agree starts
 * disabled, disagree closes it, its links open in-app pages), agreeing leads through onboarding
 * and the countdown into MainActivity on the Duel tab, and a returning user goes straight to a
 * countdown from 3 whose skip opens the main screen once.
 */
package com.solnotro.sportrecord.ui.splash

import android.app.Activity
import android.os.CountDownTimer
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.ui.main.MainActivity
import com.solnotro.sportrecord.ui.onboarding.OnboardingActivity
import com.solnotro.sportrecord.ui.webview.WebViewActivity
import com.solnotro.sportrecord.util.OnboardingPrefs
import com.solnotro.sportrecord.util.PrivacyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    /**
     * Moves the main looper's clock forward by whole seconds, running any timers and posted work
     * that fall due.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun freshInstallAgreesWalksOnboardingAndLandsOnTheDuelTab() {
        // A fresh install has no stored agreement, so the splash shows the privacy dialog.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val agree = dialog.findViewById<Button>(R.id.btn_agree)!!
        // Agree stays disabled until the checkbox is ticked.
        assertFalse(agree.isEnabled)
        dialog.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        agree.performClick()
        assertFalse(dialog.isShowing)
        // Agreeing both closes the dialog and stores the agreement.
        assertTrue(PrivacyPrefs.isAgreed())

        val toOnboarding = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component?.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
        val next = onboarding.findViewById<Button>(R.id.btn_next)!!
        // Two taps reach the page where next reads start and skip is hidden. A third tap finishes
        // onboarding.
        next.performClick()
        next.performClick()
        assertEquals(onboarding.getString(R.string.onboard_start), next.text.toString())
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.btn_skip)!!.visibility)
        next.performClick()
        assertTrue(onboarding.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
        // Finishing onboarding records it as completed and returns RESULT_OK to the splash.
        assertTrue(OnboardingPrefs.isCompleted())

        // The countdown starts only with onboarding's result and opens the main screen after 3 s.
        shadowOf(splash).receiveResult(toOnboarding, Activity.RESULT_OK, null)
        // The waits of 2 s and then 4 s fall on either side of the 3 s countdown: nothing has
        // opened after the first, and main has opened after the second.
        idleFor(2)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleFor(2)
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // The main screen built from the splash's intent opens on the Duel tab, with that tab
        // selected and its fragment shown.
        assertTrue(main.findViewById<View>(R.id.tab_duel)!!.isSelected)
        assertTrue(main.supportFragmentManager.findFragmentByTag("tag_duel")!!.isVisible)
    }

    @Test
    fun disagreeClosesTheAppWithoutGoingOn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree)!!.performClick()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyPrefs.isAgreed())
        // After disagreeing no countdown runs, so five seconds later nothing has started.
        idleFor(5)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun skippingOnboardingOnItsFirstPageCompletesIt() {
        // Opened directly, without the splash, to check the skip path by itself.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.btn_skip)!!.performClick()
        assertTrue(onboarding.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
        assertTrue(OnboardingPrefs.isCompleted())
    }

    @Test
    fun returningUserSkipsTheCountdownAndOpensMainOnce() {
        // Both flags are stored before the splash is built, so it shows no dialog and no
        // onboarding and goes straight to the countdown.
        PrivacyPrefs.markAgreed()
        OnboardingPrefs.markCompleted()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        val skip = splash.findViewById<TextView>(R.id.tv_skip)!!
        assertTrue(skip.isShown)
        // A tick with the whole 3000 ms left shows 3.
        ReflectionHelpers.getField<CountDownTimer>(splash, "countDownTimer").onTick(3_000L)
        assertEquals(splash.getString(R.string.splash_skip_with_seconds, 3), skip.text.toString())

        // Two taps, yet exactly one main screen is started. The five-second wait then shows that
        // the countdown does not start a second one.
        skip.performClick()
        skip.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        idleFor(5)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun privacyLinkOpensItsPageAndBackWalksThePageHistoryFirst() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // Opening the policy link leaves the dialog showing, so the user returns to it after
        // reading.
        dialog.findViewById<View>(R.id.tv_privacy_policy)!!.performClick()
        assertTrue(dialog.isShowing)
        val toPage = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, toPage.component?.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, toPage).setup().get()
        assertEquals(page.getString(R.string.privacy_policy_title), page.findViewById<TextView>(R.id.tv_title)!!.text)
        val web = shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)!!)
        // The page loads an address ending in /privacy.
        assertTrue(web.lastLoadedUrl.endsWith("/privacy"))
        val progress = page.findViewById<ProgressBar>(R.id.progress_bar)!!
        // At 40 % the bar shows that value; at 100 % it is hidden.
        web.webChromeClient.onProgressChanged(page.findViewById(R.id.web_view), 40)
        assertEquals(40, progress.progress)
        web.webChromeClient.onProgressChanged(page.findViewById(R.id.web_view), 100)
        assertFalse(progress.isShown)

        // While the page has history, back moves one step back in it and does not finish the
        // screen.
        web.setCanGoBack(true)
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        web.setCanGoBack(false)
        // With no history left, back finishes the screen.
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
