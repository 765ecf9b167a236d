package com.solnotro.sportrecord.ui.session

import com.solnotro.sportrecord.data.train.ActivityType

/**
 * 开始运动页提交的快照；打卡时在此基础上补上自评与备注。
 * activityType / distanceMeters / intensityKey 为本次运动的类型、距离与强度。
 */
data class CheckInPayload(
    val floors: Int,
    val durationSeconds: Long,
    val sets: Int,
    val totalSets: Int,
    val steps: Int?,
    val climbMeters: Int,
    val calories: Int,
    val mode: String,
    val site: String,
    val feel: String,
    val activityType: ActivityType = ActivityType.STAIRS,
    val distanceMeters: Int = 0,
    val intensityKey: String = "medium",
)
