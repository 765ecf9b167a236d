/*
 * The insight tab over stored records: each period button gives that period's totals and chart
 * data, the date picker moves the anchor, an empty store shows the empty state, and a tab shown
 * again reloads records and the climb unit, and "view all" opens the ledger tab. The tab is reached
 * through MainActivity, as the app reaches it.
 */
package com.solnotro.sportrecord.ui.stats

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile
import com.solnotro.sportrecord.databinding.FragmentStatsBinding
import com.solnotro.sportrecord.ui.main.MainActivity
import com.solnotro.sportrecord.util.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.LocalDate

/**
 * Robolectric runs the real MainActivity on the JVM, and each test that needs data saves its
 * records through TrainingRepository before launch(), so the insight tab finds them on its first
 * load.
 */
@RunWith(RobolectricTestRunner::class)
class StatsFragmentTest {

    /**
     * Records hold their date as an epoch day, the day count since 1970-01-01, so this turns a
     * calendar date into that number.
     */
    private fun day(y: Int, m: Int, d: Int) = LocalDate.of(y, m, d).toEpochDay()

    // The anchor is Wednesday 2024-03-13: its week runs 03-11..03-17, its 7 days 03-07..03-13.
    private val stairs = TrainingRecord(day(2024, 3, 13), 10, 600, "free", "", "")
    /**
     * The run on 03-08 falls inside the seven days ending 03-13 but before the week that starts
     * 03-11, which is why the day and week totals differ; 1800 s is 30 minutes.
     */
    private val run = TrainingRecord(day(2024, 3, 8), 0, 1800, "free", "", "", activity = "run", distanceMeters = 5000)
    private val walk = TrainingRecord(day(2024, 3, 2), 0, 1200, "free", "", "", activity = "walk", distanceMeters = 1500)
    private val bike = TrainingRecord(day(2024, 1, 20), 0, 3600, "free", "", "", activity = "bike", distanceMeters = 20000)
    /**
     * The ride in January adds only to the year, and the strength session on 2023-12-30 falls
     * outside every period of a 2024 anchor.
     */
    private val strength = TrainingRecord(day(2023, 12, 30), 0, 900, "free", "", "", activity = "strength", sets = 4)
    private val all = listOf(stairs, run, walk, bike, strength)

    private lateinit var activity: MainActivity
    private lateinit var fragment: StatsFragment
    /**
     * Binds afresh to the fragment's current root on every read, so views are looked up in the
     * tree as it stands after the latest click.
     */
    private val binding get() = FragmentStatsBinding.bind(fragment.requireView())

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling runs the work the click posted to the main looper, such as a fragment
        // transaction, before the test reads the outcome.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch() {
        // setup() takes the activity through create, start and resume, so its tab buttons exist
        // before tap clicks one.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(R.id.tab_insight)
        // The cast throws if the tag finds no fragment or a fragment of another type.
        fragment = activity.supportFragmentManager.findFragmentByTag("tag_insight") as StatsFragment
    }

    private fun pickAnchor(y: Int, m: Int, d: Int) {
        binding.ivPickDate.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero, so m - 1 turns the calendar month the tests use
        // into March = 2; pressing the positive button hands the date to the fragment.
        dialog.updateDate(y, m - 1, d)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun str(id: Int, vararg args: Any): String = activity.getString(id, *args)

    /**
     * Reads a private field of a chart view by name through reflection, so renaming that field
     * breaks these tests at runtime rather than at compile time.
     */
    private fun <T> field(view: View, name: String): T = ReflectionHelpers.getField(view, name)

    @Test
    fun eachPeriodGivesItsTotals() {
        TrainingRepository.saveRecords(all)
        launch()
        pickAnchor(2024, 3, 13)
        // button, sessions, hours (one decimal of the summed seconds)
        val expected = listOf(
            Triple(binding.btnPeriodDay, 2, "0.7"),
            Triple(binding.btnPeriodWeek, 1, "0.2"),
            Triple(binding.btnPeriodMonth, 3, "1.0"),
            Triple(binding.btnPeriodYear, 4, "2.0"),
        )
        // Traced: Day covers 03-07..03-13, stairs 600 s plus run 1800 s = 2400 s = 0.67 h, shown
        // as 0.7; Week 03-11..03-17 holds only stairs, 600 s = 0.2; Month adds the walk, 3600 s =
        // 1.0; Year adds the ride, 7200 s = 2.0.
        expected.forEach { (button, sessions, hours) ->
            button.performClick()
            val b = binding
            assertTrue(button.isSelected)
            // Exactly one period button may be selected after each click.
            assertEquals(1, listOf(b.btnPeriodDay, b.btnPeriodWeek, b.btnPeriodMonth, b.btnPeriodYear).count { it.isSelected })
            assertEquals(sessions.toString(), b.tvStatSessions.text.toString())
            assertEquals(hours, b.tvStatHours.text.toString())
        }
        // The loop ends on Year, so calories are the sum over the four 2024 records, each
        // estimated with a default UserProfile.
        val yearCalories = listOf(stairs, run, walk, bike).sumOf { DuelCalculator.estimateCalories(it, UserProfile()) }
        assertEquals(yearCalories.toString(), binding.tvStatCalories.text.toString())
        // The year's bars are months: January holds the ride, March the other three sessions.
        assertEquals(listOf(60, 0, 60) + List(9) { 0 }, field<List<Int>>(binding.chartBar, "values"))
        // Week buckets are labelled with weekday names.
        binding.btnPeriodWeek.performClick()
        // Label 0 is Monday, the first day of the anchor's week.
        assertEquals(str(R.string.week_mon), field<List<String>>(binding.chartBar, "labels")[0])
    }

    @Test
    fun monthChartsGetEachDaysValues() {
        TrainingRepository.saveRecords(all)
        launch()
        pickAnchor(2024, 3, 13)
        binding.btnPeriodMonth.performClick()
        val b = binding

        val bars = field<List<Int>>(b.chartBar, "values")
        // March has 31 days, one bar each.
        assertEquals(31, bars.size)
        // Indexes count from the 1st: index 1 is the walk on 03-02 (20 min), 7 the run on 03-08
        // (30 min), 12 the stairs on 03-13 (10 min), so bar values are minutes.
        assertEquals(mapOf(1 to 20, 7 to 30, 12 to 10), bars.withIndex().filter { it.value > 0 }.associate { it.index to it.value })
        assertEquals("3/13", field<List<String>>(b.chartBar, "labels")[12])
        // Each bar is a stack with one segment per ActivityType.ALL entry, in that order; on day
        // index 7 only the run segment is nonzero.
        val runStack = field<List<List<BarChartView.Segment>>>(b.chartBar, "segments")[7]
        assertEquals(
            ActivityType.ALL.map { if (it == ActivityType.RUN) 30 else 0 },
            runStack.map { it.value },
        )
        assertEquals(R.color.sport_run, runStack[ActivityType.ALL.indexOf(ActivityType.RUN)].colorRes)
        // 60 is the month's minutes, 20 + 30 + 10, and 3/8 with 30 is the day of the tallest bar.
        assertEquals(str(R.string.insight_bar_summary_format, 60, "3/8", 30), b.tvBarSummary.text.toString())

        // The line chart keeps each day's DuelCalculator score at the same index as the bars.
        val scores = field<List<Int>>(b.chartLine, "values")
        assertEquals(DuelCalculator.scoreOf(run, UserProfile()), scores[7])
        assertEquals(DuelCalculator.scoreOf(stairs, UserProfile()), scores[12])

        // One session each: ties keep ActivityType.ALL order.
        assertEquals(listOf(1f, 1f, 1f), field<List<Float>>(b.chartDonut, "ratios"))
        assertEquals(listOf(R.color.sport_stairs, R.color.sport_walk, R.color.sport_run), field<List<Int>>(b.chartDonut, "sliceColors"))
        // The centre shows the month's session count, 3.
        assertEquals("3", field<String>(b.chartDonut, "centerValueLabel"))
        // Each legend row is a LinearLayout whose second child holds the text.
        val firstLegend = (b.llDonutLegend.getChildAt(0) as LinearLayout).getChildAt(1) as TextView
        // One of three sessions gives 33 percent.
        assertEquals(str(R.string.insight_donut_legend_format, str(R.string.activity_stairs), 1, 33), firstLegend.text.toString())
    }

    @Test
    fun pickingADateMovesTheRange() {
        TrainingRepository.saveRecords(all)
        launch()
        // With the anchor on 2024-01-20, the month is January, which holds only the ride.
        pickAnchor(2024, 1, 20)
        binding.btnPeriodMonth.performClick()
        assertEquals(str(R.string.insight_range_format, "1/1", "1/31"), binding.tvStatsRange.text.toString())
        assertEquals("1", binding.tvStatSessions.text.toString())

        // The picker opens again on the anchor day.
        binding.ivPickDate.performClick()
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // DatePicker months count from zero, so 0 is January.
        assertEquals(listOf(2024, 0, 20), listOf(picker.year, picker.month, picker.dayOfMonth))
    }

    @Test
    fun emptyStoreShowsTheEmptyState() {
        // Nothing is saved before launch in this test, so every section reads no records.
        launch()
        val b = binding
        assertEquals("0", b.tvStatSessions.text.toString())
        assertEquals(str(R.string.insight_bar_empty), b.tvBarSummary.text.toString())
        assertEquals(str(R.string.insight_donut_empty), field<String>(b.chartDonut, "centerCaptionLabel"))
        assertEquals(0, b.llDonutLegend.childCount)
        listOf(b.cardBestLongest, b.cardBestFloors, b.cardBestClimb).forEach {
            assertEquals(str(R.string.insight_best_empty), it.tvBestValue.text.toString())
        }
        assertEquals(View.VISIBLE, b.tvHistoryEmpty.visibility)
        assertEquals(View.GONE, b.llHistoryList.visibility)
    }

    @Test
    fun bestCardsAndHistoryFollowTheRecords() {
        TrainingRepository.saveRecords(all)
        launch()
        val b = binding
        val unit = { id: Int -> str(id) }
        // The longest session is the 3600 s ride, 60 minutes; the most floors is the stairs
        // session's 10, and its 10 floors at 3 m each give the 30 m climb.
        assertEquals(str(R.string.insight_best_value_format, 60, unit(R.string.insight_unit_minutes)), b.cardBestLongest.tvBestValue.text.toString())
        assertEquals(str(R.string.insight_best_value_format, 10, unit(R.string.insight_unit_floors)), b.cardBestFloors.tvBestValue.text.toString())
        assertEquals(str(R.string.insight_best_value_format, 30, unit(R.string.insight_unit_meters)), b.cardBestClimb.tvBestValue.text.toString())

        // Newest first; stair rows show floors, other sports only minutes.
        assertEquals(5, b.llHistoryList.childCount)
        // Each history row is a LinearLayout whose first child holds the text.
        fun rowText(i: Int) = ((b.llHistoryList.getChildAt(i) as LinearLayout).getChildAt(0) as TextView).text.toString()
        // The stairs row takes the date, the sport name, its 10 floors and its 600 s as 10
        // minutes.
        assertEquals(str(R.string.insight_history_row_format, "3/13", str(R.string.activity_stairs), 10, 10), rowText(0))
        assertEquals(str(R.string.insight_history_sport_row_format, "3/8", str(R.string.activity_run), 30), rowText(1))
    }

    @Test
    fun showingTheTabAgainReloads() {
        launch()
        // Switching to the duel tab hides the insight tab, so the record and unit changed next
        // appear only if showing the tab again reloads them.
        tap(R.id.tab_duel)
        // Dated today, the record falls in the period the tab shows when it returns without a
        // picked date.
        TrainingRepository.addRecord(stairs.copy(dateEpochDay = DateUtils.todayEpochDay()))
        AppPrefs.climbUnit = AppPrefs.ClimbUnit.FEET
        tap(R.id.tab_insight)

        // The one record added while the tab was hidden is counted.
        assertEquals("1", binding.tvStatSessions.text.toString())
        // 10 floors of 3 m are 30 m, shown as 98 ft.
        assertEquals(str(R.string.insight_best_value_format, 98, str(R.string.insight_unit_feet)), binding.cardBestClimb.tvBestValue.text.toString())
    }

    @Test
    fun viewAllOpensTheLedgerTab() {
        launch()
        binding.tvViewAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! throws if no fragment carries the ledger tag; the insight fragment stays attached
        // but is no longer visible.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tag_ledger")!!.isVisible)
        assertFalse(fragment.isVisible)
    }
}
