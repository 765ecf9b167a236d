/*
 * Defines the activity kinds the app records and, for each, its label and icon resources, the
 * metric it leads with, how its target is measured, and which of floors, distance, steps and
 * barometer it uses. The companion object turns stored string keys back into entries. An unknown
 * or null key resolves to STAIRS, and isValidKey is how to tell a real match from that fallback.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

private const val TOP_KEY_BIKE = "bike"
private const val TOP_KEY_RUN = "run"
private const val TOP_KEY_STAIRS = "stairs"
private const val TOP_KEY_STRENGTH = "strength"
private const val TOP_KEY_WALK = "walk"

/**
 * 活动类型枚举。
 *
 * 每种类型决定主指标、目标口径，以及是否使用楼层、距离、步数与气压计。
 */
enum class ActivityType(
    val key: String,
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
    val primaryMetric: PrimaryMetric,
    val targetKind: TargetKind,
    val usesFloors: Boolean,
    val usesDistance: Boolean,
    val usesSteps: Boolean,
    val usesBarometer: Boolean
) {
    /**
     * STAIRS is the only entry that counts floors and reads the barometer, and its primary metric
     * and target are both floors.
     */
    STAIRS(
        key = TOP_KEY_STAIRS,
        labelRes = R.string.activity_stairs,
        iconRes = R.drawable.ic_activity_stairs,
        primaryMetric = PrimaryMetric.FLOORS,
        targetKind = TargetKind.FLOORS,
        usesFloors = true,
        usesDistance = false,
        usesSteps = true,
        usesBarometer = true
    ),
    WALK(
        key = TOP_KEY_WALK,
        labelRes = R.string.activity_walk,
        iconRes = R.drawable.ic_activity_walk,
        primaryMetric = PrimaryMetric.DISTANCE,
        targetKind = TargetKind.DURATION,
        usesFloors = false,
        usesDistance = true,
        usesSteps = true,
        usesBarometer = false
    ),
    RUN(
        key = TOP_KEY_RUN,
        labelRes = R.string.activity_run,
        iconRes = R.drawable.ic_activity_run,
        primaryMetric = PrimaryMetric.DISTANCE,
        targetKind = TargetKind.DURATION,
        usesFloors = false,
        usesDistance = true,
        usesSteps = true,
        usesBarometer = false
    ),
    /**
     * BIKE is the one distance activity with a distance target, and it is the only one of those
     * without steps.
     */
    BIKE(
        key = TOP_KEY_BIKE,
        labelRes = R.string.activity_bike,
        iconRes = R.drawable.ic_activity_bike,
        primaryMetric = PrimaryMetric.DISTANCE,
        targetKind = TargetKind.DISTANCE,
        usesFloors = false,
        usesDistance = true,
        usesSteps = false,
        usesBarometer = false
    ),
    /**
     * STRENGTH leads with duration, targets sets, and sets every sensor flag to false.
     */
    STRENGTH(
        key = TOP_KEY_STRENGTH,
        labelRes = R.string.activity_strength,
        iconRes = R.drawable.ic_activity_strength,
        primaryMetric = PrimaryMetric.DURATION,
        targetKind = TargetKind.SETS,
        usesFloors = false,
        usesDistance = false,
        usesSteps = false,
        usesBarometer = false
    );

    /** 活动的主指标。 */
    enum class PrimaryMetric { FLOORS, DISTANCE, DURATION }

    /** 目标的衡量口径。 */
    enum class TargetKind { FLOORS, DURATION, DISTANCE, SETS }

    companion object {
        /**
         * Keys are what fromKey and isValidKey compare against, and the contract deserializer
         * writes DEFAULT's key as a string, so each key must stay unique and unchanged.
         */
        const val KEY_STAIRS = "stairs"
        const val KEY_WALK = "walk"
        const val KEY_RUN = "run"
        const val KEY_BIKE = "bike"
        const val KEY_STRENGTH = "strength"

        /**
         * An explicit list in this order is what fromKey and isValidKey scan; an entry left out
         * here can never be resolved from its key.
         */
        val ALL: List<ActivityType> = listOf(STAIRS, WALK, RUN, BIKE, STRENGTH)

        /** 快捷选择列表，不含力量训练。 */
        val QUICK: List<ActivityType> = listOf(STAIRS, WALK, RUN, BIKE)

        /**
         * The fallback for fromKey, and the bonus activity key the contract deserializer uses when
         * that field is missing.
         */
        val DEFAULT: ActivityType = STAIRS

        /**
         * For example, "run" gives RUN, while "swim" or null gives STAIRS, the same result as
         * "stairs".
         */
        fun fromKey(key: String?): ActivityType =
            ALL.firstOrNull { it.key == key } ?: DEFAULT

        /**
         * Null or any string that is not a listed key gives false; matching is exact and
         * case-sensitive.
         */
        fun isValidKey(key: String?): Boolean = ALL.any { it.key == key }
    }
}
