/*
 * Fixed bike intensity levels, each pairing a label with one representative speed given in two
 * units and an intensity key string.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 骑行强度档位。 */
enum class BikeIntensity(
    @StringRes val labelRes: Int,
    /** 各档的代表平均速度（米/秒）。 */
    val speedMetersPerSec: Double,
    val kmPerHour: Int,
    val intensityKey: String
) {
    CRUISE(
        labelRes = R.string.plan_bike_cruise,
        speedMetersPerSec = 5.0, // 18 km/h
        kmPerHour = 18,
        intensityKey = "light"
    ),
    /**
     * Each metres-per-second value is kmPerHour divided by 3.6, rounded to two decimals: 24 / 3.6
     * = 6.67.
     */
    TEMPO(
        labelRes = R.string.plan_bike_tempo,
        speedMetersPerSec = 6.67, // 24 km/h
        kmPerHour = 24,
        intensityKey = "medium"
    ),
    CLIMB(
        labelRes = R.string.plan_bike_climb,
        speedMetersPerSec = 8.33, // 30 km/h
        kmPerHour = 30,
        intensityKey = "high"
    )
}
