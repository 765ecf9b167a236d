/*
 * Defines the three training modes, each with a stored key plus label and description string
 * resources.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/**
 * 训练模式：
 * - FREE：自由计时。
 * - TARGET：目标模式。
 * - INTERVAL：间歇模式。
 */
enum class TrainMode(
    val key: String,
    @StringRes val labelRes: Int,
    @StringRes val descRes: Int,
) {
    FREE("free", R.string.plan_mode_free, R.string.plan_mode_desc_free),
    TARGET("target", R.string.plan_mode_target, R.string.plan_mode_desc_target),
    INTERVAL("interval", R.string.plan_mode_interval, R.string.plan_mode_desc_interval);

    companion object {
        /**
         * Null or unmatched keys resolve to FREE rather than failing.
         */
        fun fromKey(key: String?): TrainMode =
            values().firstOrNull { it.key == key } ?: FREE
    }
}
