/*
 * The records page over records on several days: the month's floors, the mode legend, the heatmap's
 * checked floors and the best sessions (taken over all records, not only this month), and each
 * part's empty text without records.
 */
package com.solnotro.sportrecord.ui.record

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ActivityRecordBinding
import com.solnotro.sportrecord.databinding.ViewStatsBestCardBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RecordActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read once for each test instance; every record below is dated relative to it.
     */
    private val today = DateUtils.todayEpochDay()

    private fun str(id: Int, vararg args: Any) = context.getString(id, *args)

    /**
     * Records must be stored before this runs, because the screen is expected to show them as soon
     * as it is set up. The binding attaches to the first child of the content frame, which is the
     * root of the inflated layout.
     */
    private fun open(): ActivityRecordBinding {
        val activity = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        return ActivityRecordBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test
    fun recordsOnSeveralDaysFillTheMonthTheModesAndTheBestRow() {
        // maxOf keeps the earlier records inside this month. For example, on the 2nd, today - 5
        // would fall in the previous month, so maxOf moves it to the 1st and the month totals stay
        // the same.
        val monthStart = DateUtils.monthStartEpochDay(today)
        listOf(
            TrainingRecord(today, 30, 900, "target", "", ""),
            TrainingRecord(maxOf(monthStart, today - 2), 12, 600, "free", "", ""),
            TrainingRecord(maxOf(monthStart, today - 5), 20, 1500, "interval", "", ""),
            TrainingRecord(maxOf(monthStart, today - 5), 5, 300, "自由训练", "", "", checked = false),
            // Last month: outside the month's parts, but still the best floors.
            TrainingRecord(monthStart - 3, 100, 1200, "free", "", ""),
        ).forEach(TrainingRepository::addRecord)
        val b = open()

        // 67 = 30 + 12 + 20 + 5. The unchecked 5 counts toward the month, while the 100 floors
        // from last month do not.
        assertEquals("67 ${str(R.string.honor_month_unit)}", b.tvMonthSummary.text.toString())
        assertEquals(View.GONE, b.tvModeEmpty.visibility)
        // Free has 2 of 4 sessions (the legacy label counts as free); ties follow the mode key.
        assertEquals(
            listOf(
                str(R.string.honor_mode_count_format, str(R.string.plan_mode_free), 2, 50),
                str(R.string.honor_mode_count_format, str(R.string.plan_mode_interval), 1, 25),
                str(R.string.honor_mode_count_format, str(R.string.plan_mode_target), 1, 25),
            ),
            (0 until b.llLegend.childCount).map { (b.llLegend.getChildAt(it) as TextView).text.toString() },
        )
        // The heatmap leaves the unchecked 5 floors out.
        assertEquals(
            TrainingCalculator.checkedFloorsByDay(TrainingRepository.getRecords()),
            ReflectionHelpers.getField<Map<Long, Int>>(b.heatmap, "floorsByDay"),
        )
        assertEquals(View.VISIBLE, b.scrollBest.visibility)
        val cards = (0 until b.llBestRow.childCount).map { ViewStatsBestCardBinding.bind(b.llBestRow.getChildAt(it)) }
        // 100 is last month's record. 25 is the longest session, 1500 s ÷ 60. 300 is three times
        // that record's 100 floors.
        assertEquals(
            listOf(
                str(R.string.honor_best_floors_format, 100),
                str(R.string.honor_best_longest_format, 25),
                str(R.string.honor_best_climb_format, 300),
            ),
            cards.map { it.tvBestValue.text.toString() },
        )
    }

    @Test
    fun withoutRecordsEachPartShowsItsEmptyText() {
        // Nothing is added before opening, so every part renders from an empty record list.
        val b = open()
        assertEquals(str(R.string.honor_month_empty), b.tvMonthSummary.text.toString())
        assertEquals(View.VISIBLE, b.tvModeEmpty.visibility)
        // The donut chart is hidden while the mode part shows its empty text.
        assertEquals(View.GONE, b.chartDonut.visibility)
        assertEquals(View.VISIBLE, b.tvBestEmpty.visibility)
        assertEquals(View.GONE, b.scrollBest.visibility)
    }
}
