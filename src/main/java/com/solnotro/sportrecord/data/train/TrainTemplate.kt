package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes

/** 训练模板：模板名 + 层高 + 组数 + 时长（秒）。 */
data class TrainTemplate(
    val id: String,
    @StringRes val nameRes: Int,
    val floors: Int,
    val sets: Int,
    val durationSeconds: Long,
) {
    /** 按 [format] 格式化层高与组数，作为模板副标题。 */
    fun summary(format: String): String = format.format(floors, sets)
}
