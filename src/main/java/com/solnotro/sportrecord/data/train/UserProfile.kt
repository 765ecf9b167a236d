/*
 * Holds the user's body and habit settings, with defaults for a new user. It turns floors into
 * climb height and body height into stride length for distance estimates.
 */
package com.solnotro.sportrecord.data.train

/**
 * 计算所需的最小身体/习惯参数。
 */
data class UserProfile(
    val weightKg: Double = DEFAULT_WEIGHT_KG,
    val stepsPerFloor: Int = DEFAULT_STEPS_PER_FLOOR,
    /** 一层楼的高度(米)，用于换算累计爬升。 */
    val floorHeightM: Double = DEFAULT_FLOOR_HEIGHT_M,
    /** 每周爬楼目标层数。 */
    val weeklyGoalFloors: Int = DEFAULT_WEEKLY_GOAL_FLOORS,
    /** 身高(厘米)：据此估算步长；0 表示回退默认身高。 */
    val heightCm: Int = DEFAULT_HEIGHT_CM,
    /** 周目标类型 key(见 [GoalType])；兼容旧数据默认层数。 */
    val weeklyGoalType: String = "floors"
) {
    /** 由层数换算累计爬升(米)。 */
    fun climbMeters(floors: Int): Int = climbMetersOf(floors, floorHeightM)

    /** 周目标类型，由 [weeklyGoalType] key 解析。 */
    val goalType: GoalType get() = GoalType.fromKey(weeklyGoalType)

    /**
     * 估算单步步长(米)：身高 × 0.45 系数。
     * heightCm 非正时回退默认身高，保证距离仍可估算。
     */
    fun strideMeters(): Double {
        val h = if (heightCm > 0) heightCm else DEFAULT_HEIGHT_CM
        // E.g. the default 168 cm gives 168 × 0.45 × 0.01 = 0.756 m per step.
        return h * STRIDE_RATIO * CM_TO_METER
    }

    /**
     * climbMetersOf is shared so callers without a profile can use any floor height; e.g. 10
     * floors at 3.0 m give 30 m, and 7 floors at 2.9 m give 20.3, rounded to 20.
     */
    companion object {
        /** 默认层高(米)。 */
        const val DEFAULT_FLOOR_HEIGHT_M = 3.0

        // 新用户默认值，便于用户零配置起步。
        const val DEFAULT_WEIGHT_KG = 65.0
        const val DEFAULT_STEPS_PER_FLOOR = 15

        /** 新用户默认每周目标(层)。 */
        const val DEFAULT_WEEKLY_GOAL_FLOORS = 100

        /** 新用户默认身高(cm)：让步长估算不空白。 */
        const val DEFAULT_HEIGHT_CM = 168

        /** 层数→四舍五入到整米的爬升换算；层高精度起见用 Double 运算。 */
        fun climbMetersOf(floors: Int, floorHeightM: Double): Int =
            Math.round(floors * floorHeightM).toInt()

        private const val STRIDE_RATIO = 0.45
        private const val CM_TO_METER = 0.01
    }
}
