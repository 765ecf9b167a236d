/*
 * Counts floors climbed since start from the barometer: each pressure reading becomes an altitude
 * through the standard atmosphere, the first one is the baseline, and the height above it divided
 * by floorHeightM (truncated toward zero) is reported whenever that count changes. Readings
 * arrive on the main thread.
 */
package com.solnotro.sportrecord.data.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class AltitudeFloorTracker(
    private val floorHeightM: Double,
    private val onFloorChange: (Int) -> Unit,
) : SensorEventListener {

    private var baselineAltitude: Float? = null
    private var lastFloors = 0

    /** False when the device has no pressure sensor or the listener could not be registered. */
    fun start(sensorManager: SensorManager): Boolean {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) ?: return false
        baselineAltitude = null
        lastFloors = 0
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop(sensorManager: SensorManager) {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0])
        val baseline = baselineAltitude ?: altitude.also { baselineAltitude = it }
        val floors = ((altitude - baseline) / floorHeightM).toInt()
        if (floors != lastFloors) {
            lastFloors = floors
            onFloorChange(floors)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
