/*
 * The fitness check: a valid climb gives its level, pace, calories and suggestion, and apply opens
 * the Plan tab's host with the suggested floors; input that is missing or zero is refused.
 */
package com.solnotro.sportrecord.ui.assessment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * JUnit builds a new test instance for each test, so each test gets a freshly set-up
 * AssessmentActivity. assess types both fields and clicks calculate, and text reads a TextView
 * back as a String. The pace checked is the climb time in seconds divided by the floors.
 */
@RunWith(RobolectricTestRunner::class)
class AssessmentActivityTest {

    private val activity = Robolectric.buildActivity(AssessmentActivity::class.java).setup().get()

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun assess(floors: String, minutes: String) {
        activity.findViewById<EditText>(R.id.et_floors)!!.setText(floors)
        activity.findViewById<EditText>(R.id.et_minutes)!!.setText(minutes)
        activity.findViewById<View>(R.id.btn_calculate)!!.performClick()
    }

    @Test
    fun validClimbIsAssessedAndApplyOpensThePlanWithTheSuggestion() {
        // 20 floors in 5 minutes: 15 s a floor, improving; the suggestion is 20 floors in 6 minutes.
        assess("20", "5")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.card_result)!!.visibility)
        assertEquals(activity.getString(R.string.fitness_level_improving), text(R.id.tv_level))
        assertEquals(activity.getString(R.string.fitness_level_improving_desc), text(R.id.tv_level_desc))
        assertEquals(activity.getString(R.string.fitness_pace_format, 15), text(R.id.tv_pace))
        // The calories are taken from TrainingCalculator with the stored profile, so the test
        // follows that formula rather than fixing a number.
        val calories = TrainingCalculator.estimateCalories(20, TrainingRepository.getProfile())
        assertEquals(activity.getString(R.string.fitness_calories_format, calories), text(R.id.tv_calories))
        assertEquals(activity.getString(R.string.fitness_suggest_format, 20, 6), text(R.id.tv_suggest))

        // apply must start MainActivity with the suggested 20 floors and FLAG_ACTIVITY_CLEAR_TOP,
        // toast the change and finish this screen.
        activity.findViewById<View>(R.id.btn_apply)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(20, started.getIntExtra(MainActivity.EXTRA_TARGET_FLOORS, 0))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertEquals(activity.getString(R.string.fitness_applied, 20), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachLevelShowsItsOwnText() {
        // 240 s over 20 floors gives 12 s a floor, read as skilled; 600 s over 20 floors gives 30
        // s, read as beginner.
        assess("20", "4") // 12 s a floor
        assertEquals(activity.getString(R.string.fitness_level_skilled), text(R.id.tv_level))
        assess("20", "10") // 30 s a floor
        assertEquals(activity.getString(R.string.fitness_level_beginner), text(R.id.tv_level))
    }

    @Test
    fun missingOrZeroInputIsRefusedAndHidesTheResult() {
        // A valid climb first shows the card, so the zero entry is seen to hide a result already
        // on screen.
        assess("20", "5")
        assess("20", "0")
        assertEquals(activity.getString(R.string.fitness_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.card_result)!!.visibility)
        assess("", "5")
        // Only the zero minutes and the empty floors raise a toast, two in all, so the valid climb
        // shows none.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
