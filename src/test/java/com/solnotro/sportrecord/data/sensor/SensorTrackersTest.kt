/*
 * The session's step tracker turns the boot-time step total into steps since start.
 */
package com.solnotro.sportrecord.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Each reading goes through send, which has the shadow SensorManager deliver an event to every
 * registered listener. The tracker under test reports through a lambda that appends to reported.
 * The first counter reading is taken as the baseline, so 5000 reports 0 and 5012 reports 5012 -
 * 5000 = 12.
 */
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
    fun stepsCountFromFirstCounterReading() {
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(counter)
        // start must return true once a step-counter sensor has been added to the manager.
        assertTrue(StepCounterTracker { reported += it }.start(sensorManager))
        send(counter, 5000f)
        send(counter, 5012f)
        assertEquals(listOf(0, 12), reported)
    }
}
