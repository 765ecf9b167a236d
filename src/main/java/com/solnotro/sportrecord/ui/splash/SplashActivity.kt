/*
 * Holds back the main screen until the user accepts the privacy prompt, finishes first-run
 * onboarding, and sits through a three-second countdown. onCreate either continues from stored
 * consent or shows the dialog. After consent, proceedAfterPrivacyAgreed launches onboarding or
 * starts the countdown directly, and the onboarding result starts it when that screen returns. The
 * timer's finish and the skip button both end in tryNavigateToMain, whose flags open MainActivity
 * only once.
 */
package com.solnotro.sportrecord.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.ui.main.MainActivity
import com.solnotro.sportrecord.ui.onboarding.OnboardingActivity
import com.solnotro.sportrecord.ui.privacy.PrivacyGuideDialog
import com.solnotro.sportrecord.util.OnboardingPrefs
import com.solnotro.sportrecord.util.PrivacyPrefs
import com.solnotro.sportrecord.util.SystemBars

/**
 * 启动页：Logo 停留 3 秒自动进入主页；用户点「跳过」立即进入。
 * 隐私授权 → 新手引导（未完成时）→ 开始启动页计时。
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var tvSkip: TextView
    private var hasAgreed = false
    private var countdownStarted = false
    /**
     * Set once the main screen has been started, so a skip tap racing the timer's onFinish cannot
     * open it twice.
     */
    private var hasNavigated = false

    /**
     * Registered as a property initializer, which the result API requires before the activity is
     * started. Any result code, including a cancelled onboarding, still starts the countdown.
     */
    private val onboardingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            startSplashCountdownIfNeeded()
        }

    private val countDownTimer = object : CountDownTimer(3_000L, 1_000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up to whole seconds remaining: 3000 ms and about 2998 ms give 3, 1990 ms gives
            // 2 and 990 ms gives 1.
            val seconds = ((millisUntilFinished + 999L) / 1_000L).toInt()
            tvSkip.text = getString(R.string.splash_skip_with_seconds, seconds)
            tvSkip.isVisible = true
        }

        override fun onFinish() {
            tvSkip.text = getString(R.string.splash_skip)
            tvSkip.isVisible = true
            tryNavigateToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_splash)

        tvSkip = findViewById(R.id.tv_skip)
        SystemBars.applySystemBarInsets(tvSkip, top = true)
        tvSkip.setOnClickListener {
            countDownTimer.cancel()
            tryNavigateToMain()
        }
        // Stays hidden until the first tick, so skip cannot be tapped before consent and
        // onboarding are done.
        tvSkip.isVisible = false
        if (PrivacyPrefs.isAgreed()) {
            hasAgreed = true
            proceedAfterPrivacyAgreed()
        } else {
            showPrivacyDialog()
        }
    }

    /** 隐私授权：未同意时阻断进入主页，不开启倒计时 */
    private fun showPrivacyDialog() {
        PrivacyGuideDialog.show(
            activity = this,
            onAgreed = {
                PrivacyPrefs.markAgreed()
                hasAgreed = true
                proceedAfterPrivacyAgreed()
            },
            onDisagreed = {
                finishAffinity()
            },
        )
    }

    private fun proceedAfterPrivacyAgreed() {
        if (!OnboardingPrefs.isCompleted()) {
            onboardingLauncher.launch(OnboardingActivity.newIntent(this))
        } else {
            startSplashCountdownIfNeeded()
        }
    }

    /** 隐私弹窗确认后、引导完成后才启动 3 秒启动页计时 */
    private fun startSplashCountdownIfNeeded() {
        // The countdownStarted flag keeps the timer from being restarted if this is reached a
        // second time.
        if (!hasAgreed || countdownStarted) return
        countdownStarted = true
        countDownTimer.start()
    }

    private fun tryNavigateToMain() {
        if (hasNavigated) return
        if (!hasAgreed) return
        hasNavigated = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // Stops pending ticks so that no callback touches tvSkip or navigates after the activity
        // is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
