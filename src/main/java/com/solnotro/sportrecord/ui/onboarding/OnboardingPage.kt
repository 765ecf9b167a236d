package com.solnotro.sportrecord.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** 引导页数据：插画 / 标题 / 正文 */
data class OnboardingPage(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int
)
