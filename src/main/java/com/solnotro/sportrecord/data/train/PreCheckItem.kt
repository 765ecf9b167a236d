/*
 * Lists the pre-training checklist entries, each holding only its label string resource, in
 * declared order.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 训练前检查清单 */
enum class PreCheckItem(@StringRes val labelRes: Int) {
    WARMUP(R.string.plan_check_warmup),
    ROUTE(R.string.plan_check_route),
    WATER(R.string.plan_check_water),
    GEAR(R.string.plan_check_gear)
}
