/*
 * The live session screen: floors counted by the buttons and by barometer readings, the timer's
 * start, pause and resume, finishing into the check-in screen, and the per-sport minimum that
 * refuses an empty finish.
 */
package com.solnotro.sportrecord.ui.session

import android.Manifest
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.ViewGroup
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ActivityCheckInBinding
import com.solnotro.sportrecord.databinding.ActivityTrainingSessionBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrainingSessionActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun grantStepPermission() {
        // Walk and run ask for it at start; granted, the session opens no permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * Every session gets the same plan: 30 floors as 3 sets of 10, 12 target reps, and no time or
     * distance target. The controller is returned before setup, so a test can add sensors before
     * the screen's lifecycle runs.
     */
    private fun controller(type: ActivityType, barometer: Boolean = false): ActivityController<TrainingSessionActivity> =
        Robolectric.buildActivity(
            TrainingSessionActivity::class.java,
            TrainingSessionActivity.newIntent(
                context, type, targetFloors = 30, totalSets = 3, floorsPerSet = 10, targetMinutes = 0,
                targetDistanceMeters = 0, targetReps = 12, mode = "target", site = "Home", feel = "Normal",
                barometerEnabled = barometer,
            ),
        )

    private fun ActivityTrainingSessionBinding.floors() = tvFloors.text.toString()

    private fun Activity.contentRoot() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun binding(activity: Activity) = ActivityTrainingSessionBinding.bind(activity.contentRoot())

    /**
     * Advances the main looper's clock by the given time, which runs the screen's ticks that fall
     * due in that span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun buttonsCountFloors() {
        val activity = controller(ActivityType.STAIRS).setup().get()
        val b = binding(activity)
        b.btnFloorsPlus.performClick()
        b.btnFloorsPlus.performClick()
        b.btnFix10.performClick()
        b.btnFloorsMinus.performClick()
        // 1 + 1 + 10 - 1 = 11 floors.
        assertEquals("11", b.floors())
        // Floors entered with the buttons show the manual hint.
        assertEquals(context.getString(R.string.session_floors_manual_hint), b.tvFloorsHint.text.toString())
        // 11 floors at the default 3 m a floor.
        assertEquals(context.getString(R.string.session_metric_distance_format, 33), b.tvDistance.text.toString())
    }

    @Test
    fun barometerCountsFloorsAndManualFixesAddOnTop() {
        val controller = controller(ActivityType.STAIRS, barometer = true)
        val sensorManager = controller.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)
        // The barometer is added to the shadow sensor manager before setup, so it is already
        // present when the screen starts.
        shadowOf(sensorManager).addSensor(barometer)
        val activity = controller.setup().get()
        val b = binding(activity)
        // Auto sets must be switched on for the sets line below to follow the floors.
        b.swAutoSet.isChecked = true

        // Sends one pressure reading, in hPa, to every listener registered for the barometer.
        fun send(hPa: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(barometer).setValues(floatArrayOf(hPa)).build(),
        )
        // The first reading is where the floor count starts from zero.
        send(1000f)
        send(998.81f) // about 10 m up: 3 floors
        assertEquals("3", b.floors())
        assertEquals(context.getString(R.string.session_floors_auto_hint), b.tvFloorsHint.text.toString())
        // A manual +10 on top of the barometer's 3 gives 13.
        b.btnFix10.performClick()
        send(998.45f) // about 13 m up: the sensor's 4 floors replace its 3, the fix stays
        // 4 from the barometer + 10 from the manual fix = 14.
        assertEquals("14", b.floors())
        // Auto sets follow the floors: 14 floors at 10 a set is the second of three sets.
        assertEquals(context.getString(R.string.session_sets_format, 2, 3), b.tvSets.text.toString())
    }

    @Test
    fun timerStartsPausesAndResumes() {
        val b = binding(controller(ActivityType.STAIRS).setup().get())
        // Before the first click the timer button offers to start.
        assertEquals(context.getString(R.string.session_start), b.btnTimer.text.toString())

        // The screen ticks once a second; half a second more keeps the checks off a tick's edge.
        b.btnTimer.performClick()
        idle(5_500)
        assertEquals("00:05", b.tvTimer.text.toString())
        assertEquals(context.getString(R.string.session_pause), b.btnTimer.text.toString())

        b.btnTimer.performClick()
        idle(20_000)
        // Twenty seconds spent paused add nothing to the elapsed time.
        assertEquals("00:05", b.tvTimer.text.toString())
        assertEquals(context.getString(R.string.session_resume), b.btnTimer.text.toString())
        assertEquals(context.getString(R.string.session_timer_paused), b.tvTimerState.text.toString())

        b.btnTimer.performClick()
        idle(3_500)
        // 5 s before the pause + 3 s after resuming = 00:08. The time spent paused is not counted.
        assertEquals("00:08", b.tvTimer.text.toString())
        assertEquals(context.getString(R.string.session_timer_running), b.tvTimerState.text.toString())
    }

    @Test
    fun finishOpensCheckInAndPassesItsResultBack() {
        val activity = controller(ActivityType.STAIRS).setup().get()
        val b = binding(activity)
        b.btnTimer.performClick()
        // 65.5 s of running time is shown as 65 whole seconds.
        idle(65_500)
        b.btnFix5.performClick()
        b.btnFinish.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CheckInActivity::class.java.name, started.intent.component?.className)
        // The check-in screen is built from exactly the intent the session started, as the system
        // would do.
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, started.intent).setup().get()
        val c = ActivityCheckInBinding.bind(checkIn.contentRoot())
        assertEquals(context.getString(R.string.checkin_result_floors_format, 5), c.tvResultFloors.text.toString())
        // The 65 s are split into 1 minute and 5 seconds.
        assertEquals(context.getString(R.string.checkin_result_duration_format, 1L, 5L), c.tvResultDuration.text.toString())

        c.btnSaveOnly.performClick()
        val record = TrainingRepository.getRecords().single()
        assertEquals(5, record.floors)
        assertEquals(65L, record.durationSeconds)
        // The site and mode come from the plan passed to newIntent, through the check-in screen,
        // into the stored record.
        assertEquals("Home", record.site)
        assertEquals("target", record.mode)

        // The check-in's result code and intent are handed to the session by hand, to stand for
        // the screen closing and returning to it.
        shadowOf(activity).receiveResult(started.intent, shadowOf(checkIn).resultCode, shadowOf(checkIn).resultIntent)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The session passes on the check-in's unchecked result.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra(TrainingSessionActivity.EXTRA_CHECKED, true))
    }

    @Test
    fun finishIsRefusedBelowEachSportsMinimum() {
        // Opens a fresh session of the given sport and presses finish with nothing logged. It
        // expects that sport's toast and no started screen.
        fun refuses(type: ActivityType, toast: Int) {
            val activity = controller(type).setup().get()
            binding(activity).btnFinish.performClick()
            assertEquals(context.getString(toast), ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        refuses(ActivityType.STAIRS, R.string.session_floors_required_toast)
        refuses(ActivityType.RUN, R.string.session_distance_required_toast)
        refuses(ActivityType.STRENGTH, R.string.session_strength_required_toast)

        // One logged set is enough for strength, and half a kilometre for a run.
        val strength = controller(ActivityType.STRENGTH).setup().get()
        // One press logs the single strength set that is enough to finish.
        binding(strength).btnStrengthPlus.performClick()
        binding(strength).btnFinish.performClick()
        assertEquals(CheckInActivity::class.java.name, shadowOf(strength).nextStartedActivity.component?.className)
        val run = controller(ActivityType.RUN).setup().get()
        // One half-kilometre press is enough distance for a run to finish.
        binding(run).btnDistPlusHalf.performClick()
        binding(run).btnFinish.performClick()
        assertEquals(CheckInActivity::class.java.name, shadowOf(run).nextStartedActivity.component?.className)
    }
}
