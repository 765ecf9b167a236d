/*
 * The Duel tab over stored records: today's score against yesterday, the same day last week and
 * the best earlier day, with the verdict, the floors to tie and today's report, streak and type
 * counts; the empty state that sends the user to add a record; and the quick stopwatch's plan.
 */
package com.solnotro.sportrecord.ui.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.FragmentDuelBinding
import com.solnotro.sportrecord.ui.session.TrainingSessionActivity
import com.solnotro.sportrecord.util.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Checks the Duel tab against records stored before MainActivity starts: today's score set against
 * yesterday, the same day last week and the best earlier day, with the verdict, the floors needed
 * to tie, today's report rows, the streak and the type shortcuts. It also checks the empty state,
 * which sends the user to the ledger, and the intent the quick stopwatch starts. Expected scores
 * are never hard-coded: they come from DuelCalculator with the stored profile, so the checks
 * follow the scoring rules rather than fixed numbers. Each test stores its records through
 * openDuelTab first and only then reads the fragment's binding.
 */
@RunWith(RobolectricTestRunner::class)
class DuelFragmentTest {

    private val today = DateUtils.todayEpochDay()
    /**
     * The positional arguments are date, floors, duration in seconds, mode, site and feel, so this
     * is 12 floors in 300 s with no activity given.
     */
    private val todayStairs = TrainingRecord(today, 12, 300, "free", "home", "normal")
    private val yesterdayStairs = TrainingRecord(today - 1, 5, 120, "free", "home", "normal")
    /**
     * Seven days back, so it is the opponent for "same day last week". It is also the only earlier
     * record besides yesterday's, which makes it a candidate for the best earlier day.
     */
    private val lastWeekRun = TrainingRecord(
        today - 7, 0, 1800, "free", "outdoor", "normal", activity = "run", distanceMeters = 5000
    )

    private lateinit var main: MainActivity
    private lateinit var b: FragmentDuelBinding

    /**
     * The records must be in the repository before the activity is built, because the Duel
     * fragment reads them when it is created. The binding is taken from the fragment's existing
     * view, found by its tag.
     */
    private fun openDuelTab(vararg records: TrainingRecord) {
        records.forEach { TrainingRepository.addRecord(it) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        b = FragmentDuelBinding.bind(main.supportFragmentManager.findFragmentByTag("tag_duel")!!.requireView())
    }

    private fun score(r: TrainingRecord) = DuelCalculator.scoreOf(r, TrainingRepository.getProfile())
    private fun str(id: Int, vararg args: Any) = main.getString(id, *args)

    /**
     * Collects the text of every TextView under the view, depth first, so a check can look for a
     * string anywhere in a row without knowing its layout.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun todayIsSetAgainstTheChosenOpponent() {
        // Yesterday is the opponent chosen when the tab opens, so the first checks compare against
        // yesterdayStairs.
        openDuelTab(todayStairs, yesterdayStairs, lastWeekRun)
        val mine = score(todayStairs)
        assertEquals(mine.toString(), b.tvTodayScore.text.toString())
        assertEquals(score(yesterdayStairs).toString(), b.tvOpponentScore.text.toString())
        assertEquals(str(R.string.duel_leading, mine - score(yesterdayStairs)), b.tvDuelGap.text.toString())
        // While today is ahead, the hint stays empty; it shows floors only when today is behind.
        assertEquals("", b.tvDuelGapHint.text.toString())
        assertEquals(View.VISIBLE, b.cardReportList.visibility)
        // Only today's record makes a report row.
        assertEquals(1, b.llReportList.childCount)
        // Today and yesterday make a run of 2 days. Last week's record is six days before
        // yesterday, so it does not extend the run.
        assertEquals("2", b.tvStreakDays.text.toString())
        assertTrue(texts(b.llTypeShortcuts).contains(str(R.string.duel_shortcut_sessions_format, 1)))

        // Last week's run outscores today: behind, with floors to tie rounded up.
        b.btnOpponentLastWeek.performClick()
        val gap = score(lastWeekRun) - mine
        assertTrue(gap > 0)
        assertEquals(score(lastWeekRun).toString(), b.tvOpponentScore.text.toString())
        assertEquals(str(R.string.duel_gap, gap), b.tvDuelGap.text.toString())
        // Floors to tie are rounded up by ten: a gap of 23 gives (23 + 9) / 10 = 3.
        assertEquals(str(R.string.duel_floors_gap, (gap + 9) / 10), b.tvDuelGapHint.text.toString())
        assertTrue(b.btnOpponentLastWeek.isSelected)

        // The best earlier day is last week's run, so the opponent date shows today - 7. The
        // subtitle is formatted with today's date.
        b.btnOpponentBest.performClick()
        assertEquals(DateFormatter.monthDay(main, today - 7), b.tvOpponentDay.text.toString())
        assertEquals(str(R.string.duel_subtitle_best, DateFormatter.monthDay(main, today)), b.tvDuelSubtitle.text.toString())
    }

    @Test
    fun withoutRecordsTheDuelCardSendsTheUserToAddOne() {
        openDuelTab()
        // With nothing stored there is no opponent, and the report shows its empty card instead of
        // the list.
        assertEquals(str(R.string.duel_no_opponent), b.tvDuelGap.text.toString())
        assertEquals(View.VISIBLE, b.cardReportEmpty.visibility)
        assertEquals(View.GONE, b.cardReportList.visibility)
        // Tapping the main card shows a toast and switches MainActivity to the ledger tab. Idling
        // the looper lets the toast and the tab change finish first.
        b.cardDuelMain.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(str(R.string.duel_empty_tap_to_add_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(main.findViewById<View>(R.id.tab_ledger)!!.isSelected)
    }

    @Test
    fun quickStopwatchStartsASessionOfTodaysTypeWithTheSuggestedFloors() {
        openDuelTab(todayStairs, yesterdayStairs)
        val records = TrainingRepository.getRecords()
        // The expected target is the plan's suggested floors, or 10 when the suggestion is zero or
        // less.
        val suggested = TrainingCalculator.suggestPlan(records, TrainingRepository.getProfile(), today)
            .suggestFloors.takeIf { it > 0 } ?: 10
        b.cardQuickStopwatch.performClick()
        // Robolectric records the started intent without launching the activity, so only its
        // extras are checked.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TrainingSessionActivity::class.java.name, started.component?.className)
        // Today's record gives no activity, and the session is expected to be stairs with one set,
        // free mode and the home site string.
        assertEquals("stairs", started.getStringExtra(TrainingSessionActivity.EXTRA_ACTIVITY))
        assertEquals(suggested, started.getIntExtra(TrainingSessionActivity.EXTRA_TARGET_FLOORS, -1))
        assertEquals(1, started.getIntExtra(TrainingSessionActivity.EXTRA_TOTAL_SETS, -1))
        assertEquals("free", started.getStringExtra(TrainingSessionActivity.EXTRA_MODE))
        assertEquals(str(R.string.plan_site_home), started.getStringExtra(TrainingSessionActivity.EXTRA_SITE))
    }
}
