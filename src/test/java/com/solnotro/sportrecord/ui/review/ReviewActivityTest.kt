/*
 * The duel review's apply: with recent sessions it opens the Plan tab with the suggested floors,
 * without them it asks the ledger to open its add form.
 */
package com.solnotro.sportrecord.ui.review

import android.os.Looper
import android.view.View
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.FragmentTrainingBinding
import com.solnotro.sportrecord.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewActivityTest {

    private val today = DateUtils.todayEpochDay()

    /**
     * Builds ReviewActivity, presses apply, requires the screen to finish, and returns the intent
     * it started. The `!!` fails at once if the layout has no btn_apply.
     */
    private fun applyAndGetIntent() = Robolectric.buildActivity(ReviewActivity::class.java).setup().get().let {
        it.findViewById<View>(R.id.btn_apply)!!.performClick()
        assertTrue(it.isFinishing)
        shadowOf(it).nextStartedActivity
    }

    @Test
    fun applyOpensThePlanTabWithTheSuggestedFloors() {
        listOf(
            TrainingRecord(today, 30, 600, "free", "", ""),
            TrainingRecord(today - 3, 40, 800, "free", "", ""),
            TrainingRecord(today - 9, 20, 500, "free", "", ""),
        ).forEach(TrainingRepository::addRecord)
        // The suggestion comes from the same stored records, so this test follows the calculator
        // instead of a fixed number.
        val suggested = TrainingCalculator.suggestedNextFloors(TrainingRepository.getRecords())

        val intent = applyAndGetIntent()
        // The default of 0 means a missing extra fails this check, unless the suggestion itself is
        // 0.
        assertEquals(suggested, intent.getIntExtra(MainActivity.EXTRA_TARGET_FLOORS, 0))

        // The review's intent is fed to a new MainActivity, and the looper is idled so its switch
        // to the plan tab commits before the fragment is looked up.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val plan = main.supportFragmentManager.findFragmentByTag("tag_plan")!!
        assertTrue(plan.isVisible)
        // The plan's target field arrives already filled with the suggested floors.
        assertEquals(suggested.toString(), FragmentTrainingBinding.bind(plan.requireView()).etTargetFloors.text.toString())
    }

    @Test
    fun withoutRecentSessionsApplyAsksForTheAddForm() {
        // A single record ten days back is not enough here for a suggestion.
        TrainingRepository.addRecord(TrainingRecord(today - 10, 30, 600, "free", "", ""))
        val intent = applyAndGetIntent()
        assertTrue(intent.getBooleanExtra(MainActivity.EXTRA_OPEN_LEDGER_ADD, false))
        // The ledger intent carries no floors, so the lookup falls back to its default of 0.
        assertEquals(0, intent.getIntExtra(MainActivity.EXTRA_TARGET_FLOORS, 0))
    }
}
