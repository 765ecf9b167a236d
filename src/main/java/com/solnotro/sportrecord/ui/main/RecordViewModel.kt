/*
 * Holds the data page's filter state (keyword, time range, mode, activity, sort and search labels)
 * in private fields and publishes it through one LiveData. Every setter changes one field and then
 * calls refresh, which reloads records and profile from the repository, filters, sorts, aggregates
 * and posts a single RecordUiState. addRecordAndSettle validates manual input, saves a "free"
 * record, settles it against the earlier history and refreshes. previewAddScore builds the same
 * record without saving it. generateNextPlan reads the last posted state, so it needs at least one
 * refresh first.
 */
package com.solnotro.sportrecord.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.ContractCalculator
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.RecordSort
import com.solnotro.sportrecord.data.train.RecordTimeRange
import com.solnotro.sportrecord.data.train.SearchLabels
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile
import com.solnotro.sportrecord.data.train.WeeklyContract

/**
 * 数据页 ViewModel。
 *
 * 负责流水、搜索、筛选、排序与新增入口，提供统一状态。
 *
 * @property repository 训练数据仓库
 */
class RecordViewModel(
    private val repository: TrainingRepository = TrainingRepository
) : ViewModel() {

    /** UI 展示聚合结果。 */
    private val _uiState = MutableLiveData<RecordUiState>()
    /** 暴露给 UI 的状态流。 */
    val uiState: LiveData<RecordUiState> = _uiState

    /** 缓存资料页配置，供评分使用。 */
    private var profile: UserProfile = repository.getProfile()

    /** 当前搜索关键词。 */
    private var keyword: String = ""

    /** 当前时间范围。 */
    private var timeRange: RecordTimeRange = RecordTimeRange.ALL

    /** 当前模式筛选；null 表示全部。 */
    private var modeFilter: TrainMode? = null

    /** 当前项目筛选；null 表示全部。 */
    private var activityFilter: ActivityType? = null

    /** 当前排序方式。 */
    private var sort: RecordSort = RecordSort.LATEST

    /** 备注/标签命中信息，参与搜索过滤。 */
    private var searchLabels: SearchLabels = SearchLabels.EMPTY

    /** 初始化时立即刷新一次页面数据。 */
    init {
        // The property initializers run before this block, so refresh sees the default filters,
        // and uiState already holds a value once construction finishes.
        refresh()
    }

    /**
     * 更新备注/标签命中信息。
     */
    fun setSearchLabels(labels: SearchLabels) {
        searchLabels = labels
        refresh()
    }

    /**
     * 更新搜索关键词并重新过滤。
     */
    fun search(text: String) {
        keyword = text
        refresh()
    }

    /**
     * 切换时间范围。
     */
    fun selectTimeRange(range: RecordTimeRange) {
        timeRange = range
        refresh()
    }

    /**
     * 切换模式筛选；传入 null 表示清除筛选。
     */
    fun selectModeFilter(mode: TrainMode?) {
        modeFilter = mode
        refresh()
    }

    /** 切换项目筛选；传入 null 表示取消筛选。 */
    fun selectActivityFilter(type: ActivityType?) {
        activityFilter = type
        refresh()
    }

    /**
     * 切换排序方式。
     */
    fun selectSort(value: RecordSort) {
        sort = value
        refresh()
    }

    /**
     * 一次性重置搜索、时间范围、模式筛选、项目筛选与排序。
     */
    fun resetFilters() {
        // Search labels are not part of this reset and stay as they were last set.
        keyword = ""
        timeRange = RecordTimeRange.ALL
        modeFilter = null
        activityFilter = null
        sort = RecordSort.LATEST
        refresh()
    }

    /**
     * 重新读取仓库数据并重新计算展示状态。
     */
    fun refresh() {
        // The profile is re-read on every refresh, so sorting, totals and scoreOf all use the
        // latest profile settings.
        val all = repository.getRecords()
        profile = repository.getProfile()
        val today = DateUtils.todayEpochDay()

        // When no mode or activity filter is chosen, a null key is passed for it.
        val filtered = TrainingCalculator.filterRecords(
            records = all,
            keyword = keyword,
            rangeDays = timeRange.days,
            modeKey = modeFilter?.key,
            todayEpochDay = today,
            activityKey = activityFilter?.key,
            labels = searchLabels
        )
        // Sorting takes the profile because the sort order may depend on profile-based scoring.
        val sorted = TrainingCalculator.sortRecords(filtered, sort, profile)

        // Totals and review cover the whole filtered list, but records keeps only the first
        // LIST_LIMIT (30) sorted entries. hasAnyRecord comes from the unfiltered list, so the UI
        // can tell an empty store apart from filters that match nothing.
        _uiState.value = RecordUiState(
            keyword = keyword,
            timeRange = timeRange,
            modeFilter = modeFilter,
            activityFilter = activityFilter,
            sort = sort,
            totals = TrainingCalculator.activityTotals(filtered, profile),
            review = TrainingCalculator.ledgerReview(filtered, profile),
            records = sorted.take(LIST_LIMIT),
            hasAnyRecord = all.isNotEmpty()
        )
    }

    /**
     * 新增一条手动录入的训练流水。
     *
     * @param type 项目
     * @param floors 爬楼层数；非爬楼项记为 0
     * @param distanceMeters 距离（米）；不计距离的项目记为 0
     * @param sets 力量组数；其他项目记为 0
     * @param minutes 可选用时（分钟）；null 或非正数则按项目换算
     * @param note 备注
     * @return true 表示保存成功
     */
    fun addRecord(
        type: ActivityType,
        floors: Int,
        distanceMeters: Int,
        sets: Int,
        minutes: Int?,
        note: String
    ): Boolean = addRecordAndSettle(type, floors, distanceMeters, sets, minutes, note) != null

    /**
     * 新增流水并返回结算结果；校验失败返回 null。
     */
    fun addRecordAndSettle(
        type: ActivityType,
        floors: Int,
        distanceMeters: Int,
        sets: Int,
        minutes: Int?,
        note: String
    ): MockDuelSyncRepository.SettlementResult? {
        // Only fields the type actually uses are checked: floors must be 1..9999, distance
        // 0..999999 (so a distance of 0 passes), and sets 1..99 for STRENGTH only. Any failure
        // returns null before anything is saved.
        if (type.usesFloors && (floors !in MIN_FLOORS..MAX_FLOORS)) return null
        if (type.usesDistance && (distanceMeters !in MIN_DISTANCE..MAX_DISTANCE)) return null
        if (type == ActivityType.STRENGTH && sets !in MIN_SETS..MAX_SETS) return null

        // A positive minute count becomes seconds as a Long, for example 30 becomes 1800. Null,
        // zero or negative minutes fall back to the per-type estimate.
        val durationSeconds = if (minutes != null && minutes > 0) {
            minutes * 60L
        } else {
            estimateDuration(type, floors, distanceMeters, sets)
        }

        // The history is read before the insert, so the settlement receives the earlier records
        // without the new one.
        val all = repository.getRecords()
        // Fields the type does not use are stored as 0, the note is trimmed, and the site and feel
        // are empty strings.
        val record = TrainingRecord(
            dateEpochDay = DateUtils.todayEpochDay(),
            floors = if (type.usesFloors) floors else 0,
            durationSeconds = durationSeconds,
            mode = "free",
            site = "",
            feel = "",
            note = note.trim(),
            activity = type.key,
            distanceMeters = if (type.usesDistance) distanceMeters else 0,
            sets = if (type == ActivityType.STRENGTH) sets else 0
        )
        repository.addRecord(record)
        // The settlement uses the profile cached by the last refresh. The refresh afterwards
        // republishes the list with the new record in it.
        val settlement = MockDuelSyncRepository.syncSessionSettlement(record, all, profile)
        refresh()
        return settlement
    }

    /**
     * 预览本次录入的基础分与契约加分（不落库）。
     */
    fun previewAddScore(
        type: ActivityType,
        floors: Int,
        distanceMeters: Int,
        sets: Int,
        minutes: Int?
    ): Pair<Int, Int> {
        // Unlike saving, preview does no range validation. Negative inputs are clamped to 0, so
        // partly typed values still produce a score.
        val durationSeconds = if (minutes != null && minutes > 0) {
            minutes * 60L
        } else {
            estimateDuration(type, floors.coerceAtLeast(0), distanceMeters.coerceAtLeast(0), sets.coerceAtLeast(0))
        }
        val record = TrainingRecord(
            dateEpochDay = DateUtils.todayEpochDay(),
            floors = if (type.usesFloors) floors.coerceAtLeast(0) else 0,
            durationSeconds = durationSeconds,
            mode = "free",
            site = "",
            feel = "",
            activity = type.key,
            distanceMeters = if (type.usesDistance) distanceMeters.coerceAtLeast(0) else 0,
            sets = if (type == ActivityType.STRENGTH) sets.coerceAtLeast(0) else 0
        )
        val baseScore = DuelCalculator.scoreOf(record, profile)
        // The contract is looked up for today's date and may be null. The pair returned is the
        // base score followed by the bonus score.
        val contract: WeeklyContract? = MockDuelSyncRepository.getActiveContract(record.dateEpochDay)
        val bonusScore = ContractCalculator.computeBonusScore(baseScore, type, contract)
        return baseScore to bonusScore
    }

    private fun estimateDuration(type: ActivityType, floors: Int, distanceMeters: Int, sets: Int): Long {
        return when {
            // Floors are checked first, at 18 s per floor, so 10 floors gives 180 s.
            type.usesFloors -> Math.round(floors * TrainingCalculator.SECONDS_PER_FLOOR)
            type.usesDistance -> {
                // Steps are estimated as distance divided by stride, with stride at least 0.5 m.
                // For example, a RUN of 1000 m with a 0.7 m stride gives 1428.57 / 3.3 ≈ 433 s.
                val stepEstimate = distanceMeters / profile.strideMeters().coerceAtLeast(0.5)
                val stepsPerSecond = when (type) {
                    ActivityType.RUN -> 3.3
                    ActivityType.BIKE -> 6.0
                    else -> 1.3
                }
                Math.round(stepEstimate / stepsPerSecond)
            }
            else -> sets * SECONDS_PER_SET
        }.coerceAtLeast(MIN_DURATION_SECONDS)
    }

    /**
     * 根据当前展示的记录估算下一组爬楼工作量，并保存为待执行计划。
     */
    fun generateNextPlan(): Int? {
        // The suggestion uses state.records, the filtered, sorted list of at most 30 records, so
        // it follows the current filters. It returns null if nothing has been posted yet or if no
        // record exists at all.
        val state = _uiState.value ?: return null
        if (!state.hasAnyRecord) return null
        val next = TrainingCalculator.suggestedNextFloors(state.records)
        repository.savePendingPlan(next)
        return next
    }

    /** 计算单条记录得分。 */
    fun scoreOf(record: TrainingRecord): Int = DuelCalculator.scoreOf(record, profile)

    /**
     * The ranges used by addRecordAndSettle validation, the per-set and minimum duration estimates
     * in seconds, and the size limit of the displayed list.
     */
    companion object {
        private const val MIN_FLOORS = 1
        private const val MAX_FLOORS = 9999
        private const val MIN_DISTANCE = 0
        private const val MAX_DISTANCE = 999999
        private const val MIN_SETS = 1
        private const val MAX_SETS = 99
        private const val MIN_DURATION_SECONDS = 60L
        private const val SECONDS_PER_SET = 180L
        private const val LIST_LIMIT = 30
    }
}
