/*
 * The check-in screen: "save and check in" and "save only" store the session as a record with its
 * fields, today's duel score counts it, and the duel hint weighs the unsaved session against
 * yesterday.
 */
package com.solnotro.sportrecord.ui.session

import android.app.Activity
import android.view.ViewGroup
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ActivityCheckInBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val today = DateUtils.todayEpochDay()

    /**
     * One stairs session shared by the tests: 12 floors in 600 s, with mode, site and feel set so
     * they can be traced into the stored record.
     */
    private val stairs = CheckInPayload(
        floors = 12, durationSeconds = 600, sets = 2, totalSets = 3, steps = null, climbMeters = 36,
        calories = 50, mode = "target", site = "Office", feel = "Good",
    )

    /**
     * Builds CheckInActivity from its own newIntent, as the session screen would, and returns the
     * activity together with a binding to its inflated root.
     */
    private fun open(payload: CheckInPayload): Pair<Activity, ActivityCheckInBinding> {
        val activity = Robolectric.buildActivity(
            CheckInActivity::class.java,
            CheckInActivity.newIntent(context, payload),
        ).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        return activity to ActivityCheckInBinding.bind(root)
    }

    /**
     * Recomputed from storage each time it is called, so it reflects whatever the buttons just
     * saved.
     */
    private fun todayScore() = DuelCalculator.todayDuel(
        records = TrainingRepository.getRecords(),
        todayEpochDay = today,
        profile = TrainingRepository.getProfile(),
    ).todayScore

    @Test
    fun saveAndCheckInStoresACheckedRecordThatScoresToday() {
        val (activity, b) = open(stairs)
        // The hard feel button is expected to show up as intensity "high", while the stored feel
        // stays the payload's "Good". The note's surrounding spaces are expected to be trimmed
        // away.
        b.btnFeelHard.performClick()
        b.etNote.setText("  knees fine ")
        b.btnSaveChecked.performClick()

        // single() fails if the save stored no record or more than one.
        val record = TrainingRepository.getRecords().single()
        assertEquals(
            TrainingRecord(
                dateEpochDay = today, floors = 12, durationSeconds = 600, mode = "target", site = "Office",
                feel = "Good", note = "knees fine", id = 1, checked = true, activity = "stairs",
                distanceMeters = 0, intensity = "high", sets = 0,
            ),
            record,
        )
        // With only this record stored, today's duel score must equal this record's own score, and
        // that score must be positive.
        val score = DuelCalculator.scoreOf(record, TrainingRepository.getProfile())
        assertTrue(score > 0)
        assertEquals(score, todayScore())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result tells the caller that the session was checked in.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(CheckInActivity.EXTRA_CHECKED, false))
    }

    @Test
    fun saveOnlyStoresAnUncheckedRecordThatStillScoresToday() {
        // The same payload turned into a light walk of 3200 m, so the save-only path is also
        // checked with a distance-based sport.
        val walk = stairs.copy(activityType = ActivityType.WALK, distanceMeters = 3200, intensityKey = "light")
        val (activity, b) = open(walk)
        // The session's intensity preselects the feel.
        assertTrue(b.btnFeelLight.isSelected)
        b.btnSaveOnly.performClick()

        val record = TrainingRepository.getRecords().single()
        assertFalse(record.checked)
        assertEquals("walk", record.activity)
        // A walk keeps its distance; the floors it was handed are not stored.
        assertEquals(3200, record.distanceMeters)
        assertEquals(0, record.floors)
        assertEquals("light", record.intensity)
        // An unchecked record still counts toward today's duel score.
        assertEquals(DuelCalculator.scoreOf(record, TrainingRepository.getProfile()), todayScore())
        assertEquals(context.getString(R.string.checkin_saved_only_toast), ShadowToast.getTextOfLatestToast())
        // The default is true, so this passes only if the result carries EXTRA_CHECKED explicitly
        // set to false.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra(CheckInActivity.EXTRA_CHECKED, true))
    }

    @Test
    fun duelHintCountsTheUnsavedSessionAgainstYesterday() {
        // With no records stored there is nobody to duel against, so the hint shows the
        // no-opponent text.
        assertEquals(context.getString(R.string.checkin_duel_no_opponent), open(stairs).second.tvCheckinDuelStatus.text.toString())

        val profile = TrainingRepository.getProfile()
        // The same session as the stairs payload, written as an unsaved record for today, so its
        // score can be worked out by hand.
        val session = TrainingRecord(today, 12, 600, "target", "Office", "Good")
        val sessionScore = DuelCalculator.scoreOf(session, profile)
        // Yesterday's 2 floors lose to the unsaved 12; yesterday's 200 beat them.
        val small = TrainingRecord(today - 1, 2, 600, "free", "", "")
        TrainingRepository.saveRecords(listOf(small))
        // The lead shown is the session's score minus yesterday's score.
        assertEquals(
            context.getString(R.string.checkin_duel_leading, sessionScore - DuelCalculator.scoreOf(small, profile)),
            open(stairs).second.tvCheckinDuelStatus.text.toString(),
        )
        val big = TrainingRecord(today - 1, 200, 3600, "free", "", "")
        TrainingRepository.saveRecords(listOf(big))
        // The gap is worked out by letting the duel calculator compare yesterday's 200 floors with
        // the unsaved session placed on today.
        val gap = DuelCalculator.todayDuel(listOf(big, session), today, profile = profile).gapToTie
        assertEquals(
            context.getString(R.string.checkin_duel_lagging, gap),
            open(stairs).second.tvCheckinDuelStatus.text.toString(),
        )
        // Opening the screen three times stored nothing for today; the hint is computed from the
        // session without saving it.
        assertTrue(TrainingRepository.getRecords().none { it.isOn(today) })
    }
}
