/*
 * Runs a first-launch walkthrough. onCreate binds the views, hands the fixed page list to a pager
 * adapter, and builds one indicator dot per page. A page-change callback then keeps the dots and
 * buttons in step with the selected page. Skip, the last-page button and system back all go
 * through finishOnboarding, so completion is recorded the same way however the user leaves.
 */
package com.solnotro.sportrecord.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.util.OnboardingPrefs
import com.solnotro.sportrecord.util.SystemBars

/**
 * 首次启动引导：3 屏 ViewPager2 + ✕跳过 / 底部 ● ● ● 指示器 / 下一步 / 开始使用。
 * 完成或跳过均写入 [OnboardingPrefs] 并以 RESULT_OK 结束本页。
 */
class OnboardingActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun newIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }

    /**
     * List order is the swipe order. Its size drives the pager item count, the dot count and every
     * lastIndex check, so adding a page needs no other change here.
     */
    private val pages = listOf(
        OnboardingPage(
            R.drawable.img_onboard_record,
            R.string.onboard_record_title,
            R.string.onboard_record_subtitle
        ),
        OnboardingPage(
            R.drawable.img_onboard_duel,
            R.string.onboard_duel_title,
            R.string.onboard_duel_subtitle
        ),
        OnboardingPage(
            R.drawable.img_onboard_insight,
            R.string.onboard_insight_title,
            R.string.onboard_insight_subtitle
        )
    )

    /**
     * All four views are assigned in onCreate right after setContentView; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var layoutDots: LinearLayout
    private lateinit var btnNext: Button
    private lateinit var btnSkip: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_onboarding)

        viewPager = findViewById(R.id.view_pager)
        layoutDots = findViewById(R.id.layout_dots)
        btnNext = findViewById(R.id.btn_next)
        btnSkip = findViewById(R.id.btn_skip)

        // 沉浸式：❌按钮避让刘海；底部按钮避让导航条
        SystemBars.applySystemBarInsets(btnSkip, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(findViewById<View>(android.R.id.content), bottom = true)

        viewPager.adapter = OnboardingPagerAdapter(pages)
        // setupDots must run before updateUiForPage(0), which walks layoutDots' children. With
        // three pages, page 0 is not last, so this shows the next label and a visible skip button.
        setupDots()
        updateUiForPage(0)

        // onPageSelected fires for swipes and for the currentItem change made by btnNext, so UI
        // refresh lives in one place.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateUiForPage(position)
            }
        })

        btnSkip.setOnClickListener { finishOnboarding() }
        btnNext.setOnClickListener {
            // With three pages lastIndex is 2: taps on items 0 and 1 advance to 1 and 2, and a tap
            // on item 2 finishes.
            if (viewPager.currentItem < pages.lastIndex) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                finishOnboarding()
            }
        }

        // 系统返回：引导期内按返回 = 视为完成
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is enabled from construction and never disabled, so the default back
            // behaviour never runs and finishOnboarding is what closes the screen.
            override fun handleOnBackPressed() = finishOnboarding()
        })
    }

    private fun setupDots() {
        // Clearing first means a repeat call rebuilds the dots instead of appending duplicates.
        layoutDots.removeAllViews()
        val gap = resources.getDimensionPixelSize(R.dimen.onboard_dot_gap)
        pages.indices.forEach { i ->
            val dot = View(this)
            val size = dot.resources.getDimensionPixelSize(R.dimen.onboard_dot_size)
            dot.layoutParams = LinearLayout.LayoutParams(size, size).apply {
                // The margin goes only before the second and later dots, so three dots get two
                // gaps and no leading space.
                if (i > 0) marginStart = gap
            }
            dot.setBackgroundResource(
                if (i == 0) R.drawable.bg_onboard_dot_selected else R.drawable.bg_onboard_dot_unselected
            )
            layoutDots.addView(dot)
        }
    }

    private fun updateUiForPage(position: Int) {
        // 指示器高亮
        for (i in 0 until layoutDots.childCount) {
            // Every dot is reset, not just the old and new ones, so no previous position needs
            // tracking; an out-of-range position leaves all dots unselected.
            layoutDots.getChildAt(i).setBackgroundResource(
                if (i == position) R.drawable.bg_onboard_dot_selected else R.drawable.bg_onboard_dot_unselected
            )
        }
        val isLast = position == pages.lastIndex
        btnNext.setText(if (isLast) R.string.onboard_start else R.string.onboard_next)
        // 最后一页隐藏 ❌（按钮区只剩 开始使用）
        btnSkip.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    private fun finishOnboarding() {
        OnboardingPrefs.markCompleted()
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK)
        finish()
    }
}
