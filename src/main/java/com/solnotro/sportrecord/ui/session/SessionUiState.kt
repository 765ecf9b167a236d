/*
 * Immutable state for the training session screen, holding elapsed time, floor counts, set and
 * rest progress, targets and activity settings. The floor total and climbed meters are derived
 * properties, recomputed on every read from the current copy.
 */
package com.solnotro.sportrecord.ui.session

import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.BikeIntensity
import com.solnotro.sportrecord.data.train.UserProfile

/** 训练页 UI 状态。 */
data class SessionUiState(
    val elapsedSeconds: Long = 0L,
    val autoFloors: Int = 0,
    val manualOffset: Int = 0,
    val steps: Int? = null,
    /** 当前是第几组 / 共几组。 */
    val setIndex: Int = 1,
    val totalSets: Int = 1,
    /** 每组层数、目标层数、自动组数开关。 */
    val floorsPerSet: Int = 1,
    val targetFloors: Int = 0,
    val autoSetEnabled: Boolean = false,
    val isRunning: Boolean = false,
    val started: Boolean = false,
    val floorHeightM: Double = UserProfile.DEFAULT_FLOOR_HEIGHT_M,
    /** 本次运动类型。 */
    val activityType: ActivityType = ActivityType.STAIRS,
    /** 计划时长(分)。 */
    val targetMinutes: Int = 0,
    /** 计划距离(米),0=未设。 */
    val targetDistanceMeters: Int = 0,
    /** 计划次数。 */
    val targetReps: Int = 12,
    /** 距离(米)。 */
    val distanceMeters: Int = 0,
    /** 室内单车强度。 */
    val bikeIntensity: BikeIntensity = BikeIntensity.TEMPO,
    /** 强度键。 */
    val intensityKey: String = "medium",
    /** 是否启用气压计。 */
    val barometerEnabled: Boolean = true,
    /** 本 Session 已完成组数。 */
    val completedSets: Int = 0,
    /** 当前组间休息剩余秒数。 */
    val restRemainingSeconds: Int = 0,
    /** 是否正在组间休息中。 */
    val isRestRunning: Boolean = false,
) {
    /**
     * Sums auto-detected floors with the manual offset, which may be negative, and clamps the
     * result at zero: autoFloors 2 with manualOffset -5 gives 0, not -3.
     */
    val floors: Int get() = (autoFloors + manualOffset).coerceAtLeast(0)
    /**
     * Takes the clamped floors value, so climbMetersOf is never given a negative floor count.
     */
    val climbMeters: Int get() = UserProfile.climbMetersOf(floors, floorHeightM)
}
