/*
 * Defines the training intensity levels, each with a stored key, a label string resource and an
 * integer weight. fromKey restores a level from storage.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

// 枚举条目使用的键
private const val TOP_KEY_LIGHT = "light"
private const val TOP_KEY_MEDIUM = "medium"
private const val TOP_KEY_HIGH = "high"

/** 运动强度等级 */
enum class Intensity(val key: String, @StringRes val labelRes: Int, val weight: Int) {
    LIGHT(TOP_KEY_LIGHT, R.string.intensity_light, 8),
    MEDIUM(TOP_KEY_MEDIUM, R.string.intensity_medium, 10),
    HIGH(TOP_KEY_HIGH, R.string.intensity_high, 13);

    companion object {
        val DEFAULT = MEDIUM
        /**
         * A null, unknown or differently cased key returns MEDIUM, so callers always get a level.
         */
        fun fromKey(key: String?): Intensity = values().firstOrNull { it.key == key } ?: DEFAULT

        const val KEY_LIGHT = TOP_KEY_LIGHT
        const val KEY_MEDIUM = TOP_KEY_MEDIUM
        const val KEY_HIGH = TOP_KEY_HIGH
    }
}
