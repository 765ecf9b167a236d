/*
 * Holds one immutable snapshot of a training setup and derives an effective pace, an estimated
 * duration in seconds and minutes, and an intensity key from it. The duration estimate branches on
 * activity type. Stairs delegate to TrainingCalculator with the plan, pace and rest. Other
 * activities use positive target minutes first, otherwise distance over the chosen speed, or set
 * counts. estimatedMinutes and effectiveIntensityKey build on these getters, so every input change
 * means copying the state.
 */
package com.solnotro.sportrecord.ui.main

import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.BikeIntensity
import com.solnotro.sportrecord.data.train.BodyFeel
import com.solnotro.sportrecord.data.train.PaceStrategy
import com.solnotro.sportrecord.data.train.PreCheckItem
import com.solnotro.sportrecord.data.train.StrengthFocus
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainSite
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.WalkRunPaceZone
import kotlin.math.max

data class TrainingUiState(
    val activityType: ActivityType,
    val mode: TrainMode,
    val site: TrainSite,
    val feel: BodyFeel,
    val pace: PaceStrategy,
    val checkedItems: Set<PreCheckItem>,
    val targetFloors: Int,
    val targetMinutes: Int,
    val targetDistanceMeters: Int,
    val targetCalories: Int,
    val targetClimbMeters: Int,
    val targetReps: Int,
    val sets: Int,
    val plan: TrainingCalculator.StairPlan,
    val targetPaceSeconds: Int,
    val restMinutes: Int,
    val stepAdjust: Int,
    val halfWayReminder: Boolean,
    val waterReminderMinutes: Int,
    val walkRunPaceZone: WalkRunPaceZone = WalkRunPaceZone.CRUISE,
    val bikeIntensity: BikeIntensity = BikeIntensity.TEMPO,
    val strengthFocus: StrengthFocus = StrengthFocus.UPPER_PUSH,
    val barometerEnabled: Boolean = true,
    val estimatedDuelScore: Int = 0,
    val estimatedContractBonus: Int = 0
) {
    /**
     * A positive targetPaceSeconds overrides the strategy's per-floor default, and zero or
     * negative falls back to it.
     */
    val paceSeconds: Int
        get() = if (targetPaceSeconds > 0) targetPaceSeconds else pace.secondsPerFloor

    val estimatedSeconds: Long
        get() = when (activityType) {
            ActivityType.STAIRS ->
                TrainingCalculator.estimatePlanSeconds(plan, paceSeconds, restMinutes)
            ActivityType.WALK,
            ActivityType.RUN -> {
                if (targetMinutes > 0) {
                    targetMinutes * 60L
                } else {
                    // A non-positive distance uses the default, so 3000 m at a speed of 2.5 m/s
                    // rounds to 1200 s; any result under 60 s is raised to 60.
                    val meters = targetDistanceMeters.takeIf { it > 0 } ?: DEFAULT_WALK_RUN_DISTANCE_M
                    val speed = walkRunPaceZone.speedMetersPerSec
                    Math.round(meters / speed).coerceAtLeast(60L)
                }
            }
            ActivityType.BIKE -> {
                if (targetMinutes > 0) {
                    targetMinutes * 60L
                } else {
                    // The same rule as walk and run, but with the bike default distance and the
                    // intensity's speed.
                    val meters = targetDistanceMeters.takeIf { it > 0 } ?: DEFAULT_BIKE_DISTANCE_M
                    val speed = bikeIntensity.speedMetersPerSec
                    Math.round(meters / speed).coerceAtLeast(60L)
                }
            }
            ActivityType.STRENGTH -> {
                if (targetMinutes > 0) {
                    targetMinutes * 60L
                } else {
                    // Sets below 1 count as 1, and rest below 1 minute counts as 1 minute. Rest
                    // falls only between sets, so 3 sets with 2 minutes of rest give 3 × 45 + 2 ×
                    // 120 = 375 s.
                    val setCount = sets.coerceAtLeast(1)
                    val setSeconds = 45L
                    val restSeconds = restMinutes.coerceAtLeast(1) * 60L
                    (setCount * setSeconds + (setCount - 1).coerceAtLeast(0) * restSeconds)
                        .coerceAtLeast(60L)
                }
            }
        }

    /**
     * Rounds to the nearest minute and never goes below 1, so 375 s becomes 6.25 and then 6.
     */
    val estimatedMinutes: Int
        get() = max(1, Math.round(estimatedSeconds / 60.0).toInt())

    val effectiveIntensityKey: String
        get() = when (activityType) {
            // Stairs and strength map straight to "light", "medium" or "high", while the other
            // activities take the key from their selected zone.
            ActivityType.STAIRS -> when (pace) {
                PaceStrategy.RECOVERY -> "light"
                PaceStrategy.STEADY -> "medium"
                PaceStrategy.SPRINT -> "high"
            }
            ActivityType.WALK,
            ActivityType.RUN -> walkRunPaceZone.intensityKey
            ActivityType.BIKE -> bikeIntensity.intensityKey
            // Strength intensity follows the reported body feel, not a pace choice.
            ActivityType.STRENGTH -> when (feel) {
                BodyFeel.GOOD -> "high"
                BodyFeel.NORMAL -> "medium"
                BodyFeel.FATIGUED -> "light"
            }
        }

    companion object {
        /**
         * Applies only when the target minutes and the target distance are both non-positive.
         */
        const val DEFAULT_WALK_RUN_DISTANCE_M = 3_000
        const val DEFAULT_BIKE_DISTANCE_M = 8_000
    }
}
