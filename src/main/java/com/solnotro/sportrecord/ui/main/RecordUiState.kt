package com.solnotro.sportrecord.ui.main

import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.RecordSort
import com.solnotro.sportrecord.data.train.RecordTimeRange
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord

/**
 * 数据页展示状态。
 *
 * @property keyword 当前搜索关键词
 * @property timeRange 时间范围
 * @property modeFilter 模式筛选
 * @property activityFilter 项目筛选
 * @property sort 排序方式
 * @property totals 当前筛选后的项目统计
 * @property review 当前筛选后的流水简报
 * @property records 当前页展示的流水
 * @property hasAnyRecord 全量是否存在任意记录
 */
data class RecordUiState(
    val keyword: String,
    val timeRange: RecordTimeRange,
    val modeFilter: TrainMode?,
    val activityFilter: ActivityType?,
    val sort: RecordSort,
    val totals: TrainingCalculator.ActivityTotals,
    val review: TrainingCalculator.LedgerReview,
    val records: List<TrainingRecord>,
    val hasAnyRecord: Boolean
) {
    /** 筛选后无结果。 */
    val isFilteredEmpty: Boolean
        get() = records.isEmpty()
}
