package com.solnotro.sportrecord.ui.main

import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.SeasonProfile
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.WeeklyContract

/** 决斗主 Tab 全量 UI 状态（含周合同、赛季档案）。 */
data class DuelUiState(
    val duel: DuelCalculator.Duel,
    val opponent: DuelCalculator.Opponent,
    val barMax: Int,
    val todayEpochDay: Long,
    val todayUsesFloors: Boolean,
    val floorsToTie: Int?,
    val weekDays: List<DuelCalculator.DayDuel>,
    val weekSummary: DuelCalculator.WeekSummary,
    val weekMaxScore: Int,
    val todayStats: TodayStats,
    val todayRecords: List<TrainingRecord>,
    val typeShortcuts: List<TypeShortcut>,
    val milestone: MilestoneState,
    val suggestedFloors: Int,
    /** 当前生效的周合同；null = 尚未订约。 */
    val activeContract: WeeklyContract? = null,
    /** 赛季档案。 */
    val seasonProfile: SeasonProfile = SeasonProfile(),
)
