/*
 * Collects optional training targets and settings, each defaulting to null, so a caller sets only
 * the fields a given activity uses.
 */
package com.solnotro.sportrecord.ui.main

/**
 * A null field means no value was given, which is distinct from an explicit zero.
 */
data class TrainingInput(
    val targetFloors: Int? = null,
    val targetMinutes: Int? = null,
    val targetDistanceMeters: Int? = null,
    val targetCalories: Int? = null,
    val targetClimbMeters: Int? = null,
    val targetReps: Int? = null,
    val singleTripFloors: Int? = null,
    val roundTrips: Int? = null,
    val targetPaceSeconds: Int? = null,
    val restMinutes: Int? = null,
    val stepAdjust: Int? = null,
    val waterReminderMinutes: Int? = null,
)
