/*
 * Reports steps taken since start from the step counter, whose readings are totals since boot:
 * the first reading is the baseline. Readings arrive on the main thread.
 */
package com.solnotro.sportrecord.data.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class StepCounterTracker(private val onSteps: (Int) -> Unit) : SensorEventListener {

    private var baselineSteps: Float? = null

    /** False when the device has no step counter or the listener could not be registered. */
    fun start(sensorManager: SensorManager): Boolean {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) ?: return false
        baselineSteps = null
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop(sensorManager: SensorManager) {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val total = event.values[0]
        val baseline = baselineSteps ?: total.also { baselineSteps = it }
        onSteps((total - baseline).toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
