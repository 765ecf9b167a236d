/*
 * The session's sensor trackers turn raw readings into counts since start: floors from barometer
 * pressure against the first reading, and steps from the boot-time step total.
 */
package com.solnotro.sportrecord.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SensorTrackersTest {

    private val sensorManager =
        RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val reported = mutableListOf<Int>()

    private fun send(sensor: Sensor, value: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(value)).build(),
        )
    }

    @Test
    fun floorsFollowHeightAboveFirstPressureReading() {
        val tracker = AltitudeFloorTracker(floorHeightM = 3.0, onFloorChange = { reported += it })
        assertFalse(tracker.start(sensorManager))

        val barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)
        shadowOf(sensorManager).addSensor(barometer)
        assertTrue(tracker.start(sensorManager))
        send(barometer, 1000f)      // baseline
        send(barometer, 998.81f)    // about 10 m up: 3 floors
        send(barometer, 998.81f)    // unchanged, not reported again
        send(barometer, 999.88f)    // about 1 m up: back to 0
        assertEquals(listOf(3, 0), reported)

        tracker.stop(sensorManager)
        assertFalse(shadowOf(sensorManager).hasListener(tracker))
    }

    @Test
    fun stepsCountFromFirstCounterReading() {
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(counter)
        assertTrue(StepCounterTracker { reported += it }.start(sensorManager))
        send(counter, 5000f)
        send(counter, 5012f)
        assertEquals(listOf(0, 12), reported)
    }
}
