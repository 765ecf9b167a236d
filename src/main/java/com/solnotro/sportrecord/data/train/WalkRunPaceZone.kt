/*
 * Lists three flat-ground pace zones, each tying a display string resource and a speed in metres
 * per second to an intensity key.
 */
package com.solnotro.sportrecord.data.train

import com.solnotro.sportrecord.R

/**
 * 平路配速档位:轻松走 1.5 / 巡航跑 2.5 / 冲刺跑 3.6 m/s。
 * [intensityKey] 为对应的强度档 key。
 */
enum class WalkRunPaceZone(
    val labelRes: Int,
    val speedMetersPerSec: Double,
    val intensityKey: String
) {
    RECOVERY(R.string.plan_zone_recovery, 1.5, "light"),
    CRUISE(R.string.plan_zone_cruise, 2.5, "medium"),
    INTERVAL(R.string.plan_zone_interval, 3.6, "high")
}
