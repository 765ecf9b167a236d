/*
 * Holds the built-in training templates offered by default.
 */
package com.solnotro.sportrecord.data.train

import com.solnotro.sportrecord.R

/** 预设模板。 */
object TrainTemplates {
    /**
     * For example, quick_5 is 5 floors over 2 sets in 90 seconds.
     */
    val DEFAULT = listOf(
        TrainTemplate("morning_10", R.string.train_template_name_morning, 10, 1, 180L),
        TrainTemplate("office_20", R.string.train_template_name_office, 20, 1, 360L),
        TrainTemplate("quick_5", R.string.train_template_name_quick, 5, 2, 90L),
    )
}
