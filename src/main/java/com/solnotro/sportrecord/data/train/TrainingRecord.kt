/*
 * Describes one training session as TrainingRepository stores it. Mode, activity and intensity are
 * kept as string keys and resolved to their types again on every read through fromKey. The id
 * stays NO_ID until the repository assigns one.
 */
package com.solnotro.sportrecord.data.train

/**
 * 单次训练记录。`dateEpochDay` 是日期的 epochDay(自 1970-01-01 起的天数)。
 *
 * [id] 是记录的稳定主键,由 [TrainingRepository] 单调分配。删除按 id 精确匹配。
 * id 为 0 代表尚未落库(新建中)的记录。
 */
data class TrainingRecord(
    val dateEpochDay: Long,
    val floors: Int,
    val durationSeconds: Long,
    val mode: String,
    val site: String,
    val feel: String,
    val note: String = "",
    /** 稳定主键;0 表示尚未落库,由仓库分配。 */
    val id: Long = NO_ID,
    /** 是否纳入累计;默认计入。 */
    val checked: Boolean = true,
    /** 活动类型 key,兼容旧数据(默认 stairs)。 */
    val activity: String = "stairs",
    /** 距离(米);默认 0。 */
    val distanceMeters: Int = 0,
    /** 强度档位 key(light/medium/high);旧记录默认 medium。 */
    val intensity: String = "medium",
    /** 分段记录的组数;默认 0。 */
    val sets: Int = 0
) {
    /**
     * An exact day match, so a record belongs to a single calendar day; e.g. a record with
     * dateEpochDay 19000 matches only isOn(19000).
     */
    fun isOn(epochDay: Long): Boolean = dateEpochDay == epochDay

    /** 记录的活动类型,由 [activity] key 解析。 */
    val activityType: ActivityType get() = ActivityType.fromKey(activity)

    /** 记录的模式,由 [mode] key 解析。 */
    val trainMode: TrainMode get() = TrainMode.fromKey(mode)

    /** 记录的强度档位,由 [intensity] key 解析。 */
    val intensityLevel: Intensity get() = Intensity.fromKey(intensity)

    companion object {
        /** 尚未落库的新记录占位主键;仓库分配后变为正数 id。 */
        const val NO_ID = 0L
    }
}
