/*
 * Bundles one planned training session's activity, numeric targets and set layout as immutable
 * values.
 */
package com.solnotro.sportrecord.ui.main

import com.solnotro.sportrecord.data.train.ActivityType

/**
 * Only intensityKey and barometerEnabled have defaults, so every other field must be passed in.
 */
data class SessionPlan(
    val activityType: ActivityType,
    val targetFloors: Int,
    val totalSets: Int,
    val floorsPerSet: Int,
    val targetMinutes: Int,
    val targetDistanceMeters: Int,
    val targetReps: Int,
    val mode: String,
    val site: String,
    val feel: String,
    val intensityKey: String = "medium",
    val barometerEnabled: Boolean = true,
)
