package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes

/** 训练地点：[nameRes] 名称 + [floors] 层高（无层高为 0）。 */
data class TrainSite(@StringRes val nameRes: Int, val floors: Int)
