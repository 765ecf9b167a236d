/*
 * The plan tab as MainActivity hosts it: a target split into a stair scheme starts a session with
 * the plan's floors, site and feel; a run starts with its distance and pace zone; a missing target
 * is refused; and the session's result shows the matching toast.
 */
package com.solnotro.sportrecord.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.databinding.FragmentTrainingBinding
import com.solnotro.sportrecord.ui.session.TrainingSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrainingFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var b: FragmentTrainingBinding

    /**
     * Builds MainActivity through its whole lifecycle, switches to the plan tab, then idles the
     * main looper so the tab's fragment transaction runs before the lookup by the tag "tag_plan".
     * Without that idle the fragment may not be attached yet, and the cast fails. Every test must
     * call this before it touches activity or b.
     */
    private fun openPlanTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_plan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("tag_plan") as TrainingFragment
        // Binds to the view the fragment already inflated rather than inflating a new one, so the
        // clicks below reach the fragment's own listeners.
        b = FragmentTrainingBinding.bind(fragment.requireView())
    }

    /**
     * Expected texts are built from the app's own string resources and format arguments, so the
     * checks follow the resources rather than fixed wording.
     */
    private fun str(id: Int, vararg args: Any) = activity.getString(id, *args)

    @Test
    fun plannedStairSessionStartsWithThePlansFloors() {
        openPlanTab()
        b.etTargetFloors.setText("45")
        b.btnGenerate.performClick()
        // 45 floors split into trips of 10: four round trips, 40 floors in the one set.
        assertEquals("10", b.etTripFloors.text.toString())
        assertEquals("4", b.etRoundTrips.text.toString())
        // The toast reports the 40 floors the scheme actually covers (4 trips × 10), not the 45
        // that were typed.
        assertEquals(str(R.string.plan_scheme_generated_toast, 40), ShadowToast.getTextOfLatestToast())
        // This only checks that the estimate differs from the zero-score text, so any nonzero
        // estimate passes.
        assertNotEquals(str(R.string.plan_estimated_score_format, 0), b.tvEstimatedScore.text.toString())

        b.btnStart.performClick()
        // Takes the intent the fragment launched for a result; the same intent is handed back
        // below with receiveResult.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TrainingSessionActivity::class.java.name, started.component?.className)
        assertEquals("stairs", started.getStringExtra(TrainingSessionActivity.EXTRA_ACTIVITY))
        assertEquals(40, started.getIntExtra(TrainingSessionActivity.EXTRA_TARGET_FLOORS, 0))
        assertEquals(40, started.getIntExtra(TrainingSessionActivity.EXTRA_FLOORS_PER_SET, 0))
        // The 10 in the site label matches the trip size the scheme filled in above.
        assertEquals(
            str(R.string.plan_site_label_format, str(R.string.plan_site_home), 10),
            started.getStringExtra(TrainingSessionActivity.EXTRA_SITE),
        )
        assertEquals(str(R.string.plan_feel_normal), started.getStringExtra(TrainingSessionActivity.EXTRA_FEEL))

        // The session comes back saved but not checked in.
        shadowOf(activity).receiveResult(
            started, Activity.RESULT_OK, Intent().putExtra(TrainingSessionActivity.EXTRA_CHECKED, false),
        )
        // EXTRA_CHECKED set to false selects the "saved only" toast.
        assertEquals(str(R.string.checkin_saved_only_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun runStartsWithItsDistanceAndPaceZone() {
        openPlanTab()
        // Switching to a run and picking the interval zone must happen before start, because start
        // reads both choices.
        b.btnTypeRun.performClick()
        b.btnZoneInterval.performClick()
        b.etTargetDistance.setText("5.25")
        b.btnStart.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("run", started.getStringExtra(TrainingSessionActivity.EXTRA_ACTIVITY))
        // The typed 5.25 is taken as kilometres: 5.25 × 1000 = 5250 metres.
        assertEquals(5250, started.getIntExtra(TrainingSessionActivity.EXTRA_TARGET_DISTANCE_METERS, 0))
        // The interval zone goes to the session as the intensity key "high".
        assertEquals("high", started.getStringExtra(TrainingSessionActivity.EXTRA_INTENSITY))
        // The site nests two formats: the outdoor scene label, followed by the interval zone as
        // its focus.
        assertEquals(
            str(
                R.string.plan_site_with_focus_format,
                str(R.string.plan_site_scene_label_format, str(R.string.plan_site_outdoor)),
                str(R.string.plan_zone_interval),
            ),
            started.getStringExtra(TrainingSessionActivity.EXTRA_SITE),
        )
    }

    @Test
    fun schemeWithoutATargetIsRefused() {
        openPlanTab()
        // The target field is left empty here, so there is nothing to split.
        b.btnGenerate.performClick()
        assertEquals(str(R.string.plan_scheme_invalid_toast), ShadowToast.getTextOfLatestToast())
        // The round trips field still holds 3, the value the freshly opened tab shows, so a
        // refused scheme leaves the fields untouched.
        assertEquals("3", b.etRoundTrips.text.toString())
        // Refusing the scheme also starts no session.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
