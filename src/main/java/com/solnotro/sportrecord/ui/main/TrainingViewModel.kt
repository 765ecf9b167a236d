/*
 * Keeps the training page's state in one LiveData of TrainingUiState and rebuilds the score
 * preview each time that state changes. Most setters go through update, which reads the current
 * value, applies a copy transform and passes the result through withScorePreview. That method
 * fetches today's active contract and calls computeScorePreview with the cached profile.
 * applyInput merges nullable inputs over the state and rebuilds the stair plan; prepareSession
 * builds on it and turns the result into a SessionPlan, or null when the floor total is out of
 * range. initialState calls consumePendingPlan every time it runs, and init runs it once.
 */
package com.solnotro.sportrecord.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.BikeIntensity
import com.solnotro.sportrecord.data.train.BodyFeel
import com.solnotro.sportrecord.data.train.ContractCalculator
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.PaceStrategy
import com.solnotro.sportrecord.data.train.PreCheckItem
import com.solnotro.sportrecord.data.train.StrengthFocus
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainSite
import com.solnotro.sportrecord.data.train.TrainSites
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile
import com.solnotro.sportrecord.data.train.WalkRunPaceZone
import com.solnotro.sportrecord.data.train.WeeklyContract

/**
 * 训练页 ViewModel：所有状态在内存中 LiveData 化，
 * 进入页面时从 [repository] 取初始 profile 以及可能携带过来的楼层预选。
 */
class TrainingViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; observers see the read-only uiState view.
     */
    private val _uiState = MutableLiveData<TrainingUiState>()
    val uiState: LiveData<TrainingUiState> = _uiState

    /**
     * Cached profile used by every score preview; it is re-read only in initialState and
     * refreshContractPreview.
     */
    private var profile: UserProfile = repository.getProfile()

    init {
        // Seeding a value here means the later `?: initialState()` fallbacks find state already
        // present.
        _uiState.value = withScorePreview(initialState())
    }

    fun selectActivityType(type: ActivityType) {
        val current = _uiState.value ?: initialState()
        val defaultSites = TrainSites.forType(type.usesFloors)
        // The current site is kept if the new type's site list contains it, otherwise the list's
        // first site is used.
        val nextSite = defaultSites.firstOrNull { it == current.site } ?: defaultSites.first()
        // These defaults apply only where the current target is not positive; a RUN target of 5000
        // m survives a switch to another distance type.
        val nextDistance = when (type) {
            ActivityType.WALK -> 2_500
            ActivityType.RUN -> 3_000
            ActivityType.BIKE -> 8_000
            else -> 0
        }
        val nextMinutes = when (type) {
            ActivityType.WALK, ActivityType.BIKE -> 25
            ActivityType.RUN, ActivityType.STRENGTH -> 20
            else -> 0
        }
        // A switch to STRENGTH with 0 or 1 sets jumps to 4 sets; any larger count, or any other
        // type, keeps its sets.
        val nextSets = if (type == ActivityType.STRENGTH && current.sets <= 1) DEFAULT_STRENGTH_SETS else current.sets
        // A positive distance is kept only when the new type uses distance; otherwise nextDistance
        // replaces it, 0 for types outside the distance branch.
        _uiState.value = withScorePreview(
            current.copy(
                activityType = type,
                site = nextSite,
                targetMinutes = current.targetMinutes.takeIf { it > 0 } ?: nextMinutes,
                targetDistanceMeters = current.targetDistanceMeters.takeIf { it > 0 && type.usesDistance } ?: nextDistance,
                sets = nextSets,
            ),
        )
    }

    fun refreshContractPreview() {
        // Re-reads the profile so a changed profile shows in the score; the contract is fetched
        // again inside withScorePreview.
        profile = repository.getProfile()
        val current = _uiState.value ?: initialState()
        _uiState.value = withScorePreview(current)
    }

    fun selectMode(mode: TrainMode) = update { it.copy(mode = mode) }

    /**
     * Only floor-based types with a positive site floor count reset the floor target and re-split
     * the plan with the current set count.
     */
    fun selectSite(site: TrainSite) = update { state ->
        if (!state.activityType.usesFloors || site.floors <= 0) {
            state.copy(site = site)
        } else {
            val nextPlan = TrainingCalculator.autoSplitPlan(site.floors, state.sets)
            state.copy(site = site, targetFloors = site.floors, plan = nextPlan)
        }
    }

    fun selectFeel(feel: BodyFeel) = update { it.copy(feel = feel) }

    fun selectPace(pace: PaceStrategy) = update { it.copy(pace = pace) }

    fun selectWalkRunPaceZone(zone: WalkRunPaceZone) = update { it.copy(walkRunPaceZone = zone) }

    fun selectBikeIntensity(intensity: BikeIntensity) = update { it.copy(bikeIntensity = intensity) }

    fun selectStrengthFocus(focus: StrengthFocus) = update { it.copy(strengthFocus = focus) }

    fun setBarometerEnabled(enabled: Boolean) = update { it.copy(barometerEnabled = enabled) }

    /**
     * Adding or removing the item gives a new set, so copy produces a distinct state value.
     */
    fun toggleCheck(item: PreCheckItem) = update { state ->
        val next = if (item in state.checkedItems) {
            state.checkedItems - item
        } else {
            state.checkedItems + item
        }
        state.copy(checkedItems = next)
    }

    fun setHalfWayReminder(enabled: Boolean) = update { it.copy(halfWayReminder = enabled) }

    fun changeSets(delta: Int) = update { state ->
        val newValue = (state.sets + delta).coerceIn(1, 10)
        state.copy(sets = newValue)
    }

    /** UI 直接挑好「单程层数 + 趟数」时，重算方案。 */
    fun updatePlan(singleTripFloors: Int, roundTrips: Int) = update { state ->
        val nextSets = if (state.activityType.usesFloors) roundTrips.coerceIn(1, 10) else state.sets
        // For floor types the set count follows the clamped round trips; other types keep their
        // sets.
        state.copy(
            plan = TrainingCalculator.stairPlan(
                singleTripFloors = singleTripFloors,
                roundTrips = roundTrips,
                sets = nextSets,
            ),
            sets = nextSets,
        )
    }

    /**
     * A null argument leaves that field as it is; calories and climb cannot be changed here.
     */
    fun updateTargetNumbers(
        targetMinutes: Int? = null,
        targetDistanceMeters: Int? = null,
        targetReps: Int? = null,
        targetFloors: Int? = null,
    ) = update { state ->
        state.copy(
            targetFloors = targetFloors ?: state.targetFloors,
            targetMinutes = targetMinutes ?: state.targetMinutes,
            targetDistanceMeters = targetDistanceMeters ?: state.targetDistanceMeters,
            targetReps = targetReps ?: state.targetReps,
        )
    }

    /** 输入目标层数后自动拆分方案。 */
    fun generatePlan(targetFloors: Int): TrainingCalculator.StairPlan {
        val current = _uiState.value ?: initialState()
        // The split uses the current set count, and targetFloors and plan are written together so
        // they stay matched.
        val plan = TrainingCalculator.autoSplitPlan(targetFloors, current.sets)
        val state = _uiState.value ?: initialState()
        _uiState.value = withScorePreview(state.copy(targetFloors = targetFloors, plan = plan))
        return plan
    }

    /** 一次性把 [TrainingInput] 应用到 state，并立刻更新计划。 */
    fun applyInput(input: TrainingInput): TrainingUiState {
        val current = _uiState.value ?: initialState()
        // Every nullable input field falls back to the value already in state, so a partial input
        // changes only what it carries.
        val nextFloors = input.targetFloors ?: current.targetFloors
        val nextMinutes = input.targetMinutes ?: current.targetMinutes
        val nextDistance = input.targetDistanceMeters ?: current.targetDistanceMeters
        val nextCalories = input.targetCalories ?: current.targetCalories
        val nextClimb = input.targetClimbMeters ?: current.targetClimbMeters
        val nextReps = input.targetReps ?: current.targetReps
        // The plan comes from single-trip floors and round trips, not from targetFloors; missing
        // values come from the current plan and the set count is never taken from input.
        val plan = TrainingCalculator.stairPlan(
            singleTripFloors = input.singleTripFloors ?: current.plan.singleTripFloors,
            roundTrips = input.roundTrips ?: current.plan.roundTrips,
            sets = current.sets,
        )
        val updated = withScorePreview(
            current.copy(
                targetFloors = nextFloors,
                targetMinutes = nextMinutes,
                targetDistanceMeters = nextDistance,
                targetCalories = nextCalories,
                targetClimbMeters = nextClimb,
                targetReps = nextReps,
                targetPaceSeconds = input.targetPaceSeconds ?: current.targetPaceSeconds,
                plan = plan,
                restMinutes = input.restMinutes ?: current.restMinutes,
                stepAdjust = input.stepAdjust ?: current.stepAdjust,
                waterReminderMinutes = input.waterReminderMinutes ?: current.waterReminderMinutes,
            ),
        )
        // Published before returning, so the caller and observers see the same state.
        _uiState.value = updated
        return updated
    }

    /** 校验楼层是否合法并产出待启动的 SessionPlan。 */
    fun prepareSession(input: TrainingInput, labels: TrainingLabels): SessionPlan? {
        // The input is committed to state even when the session is rejected below.
        val updated = applyInput(input)
        // Only floor-based types are checked: a plan total of 0 or 10000 floors returns null,
        // while 1 to 9999 passes.
        if (
            updated.activityType.usesFloors &&
            (
                updated.plan.totalFloors < MIN_START_FLOORS ||
                    updated.plan.totalFloors > MAX_START_FLOORS
                )
        ) {
            return null
        }
        // The floor target sent to the session is the plan's total, not state.targetFloors; site
        // and feel labels come from the caller.
        return SessionPlan(
            activityType = updated.activityType,
            targetFloors = updated.plan.totalFloors,
            totalSets = updated.sets,
            floorsPerSet = updated.plan.floorsPerSet,
            targetMinutes = updated.targetMinutes,
            targetDistanceMeters = updated.targetDistanceMeters,
            targetReps = updated.targetReps,
            mode = updated.mode.key,
            site = labels.site,
            feel = labels.feel,
            intensityKey = updated.effectiveIntensityKey,
            barometerEnabled = updated.barometerEnabled,
        )
    }

    private fun initialState(): TrainingUiState {
        // Also refreshes the cached profile, because the preview reads it.
        profile = repository.getProfile()
        // A pending floor count switches the mode to TARGET and sets both targetFloors and an
        // auto-split plan from it.
        val pending = repository.consumePendingPlan()
        val activityType = ActivityType.DEFAULT
        // Without a pending plan, the default is 10 floors per trip times 3 round trips in FREE
        // mode.
        return TrainingUiState(
            activityType = activityType,
            mode = if (pending != null) TrainMode.TARGET else TrainMode.FREE,
            site = TrainSites.STAIRS.first(),
            feel = BodyFeel.NORMAL,
            pace = PaceStrategy.STEADY,
            checkedItems = emptySet(),
            sets = TrainingCalculator.DEFAULT_SETS,
            targetFloors = pending ?: 0,
            targetMinutes = 0,
            targetDistanceMeters = 0,
            targetCalories = 0,
            targetClimbMeters = 0,
            targetReps = DEFAULT_REPS,
            targetPaceSeconds = 0,
            plan = pending?.let { TrainingCalculator.autoSplitPlan(it) }
                ?: TrainingCalculator.stairPlan(
                    singleTripFloors = TrainingCalculator.DEFAULT_TRIP_FLOORS,
                    roundTrips = TrainingCalculator.DEFAULT_ROUND_TRIPS,
                ),
            restMinutes = DEFAULT_REST_MINUTES,
            stepAdjust = DEFAULT_STEP_ADJUST,
            halfWayReminder = true,
            waterReminderMinutes = DEFAULT_WATER_MINUTES,
        )
    }

    private fun update(transform: (TrainingUiState) -> TrainingUiState) {
        // Every mutation goes through the score preview, so estimatedDuelScore and
        // estimatedContractBonus never lag the fields they depend on.
        val current = _uiState.value ?: initialState()
        _uiState.value = withScorePreview(transform(current))
    }

    private fun withScorePreview(state: TrainingUiState): TrainingUiState {
        // Any exception from the contract lookup becomes a null contract, so a state change never
        // fails because of it.
        val contract = try {
            MockDuelSyncRepository.getActiveContract(DateUtils.todayEpochDay())
        } catch (e: Exception) {
            null
        }
        return computeScorePreview(state, profile, contract)
    }

    companion object {
        /**
         * Inclusive bounds on plan.totalFloors used by prepareSession.
         */
        private const val MIN_START_FLOORS = 1
        private const val MAX_START_FLOORS = 9999
        private const val DEFAULT_REPS = 12
        private const val DEFAULT_STRENGTH_SETS = 4
        private const val DEFAULT_REST_MINUTES = 2
        private const val DEFAULT_STEP_ADJUST = 5
        private const val DEFAULT_WATER_MINUTES = 15

        /**
         * Kept in the companion so the score can be computed for any state, profile and contract
         * without a ViewModel.
         */
        fun computeScorePreview(
            state: TrainingUiState,
            profile: UserProfile,
            activeContract: WeeklyContract?,
        ): TrainingUiState {
            // Floors count only for floor-based types; other types score with 0 floors.
            val floors = if (state.activityType.usesFloors) state.plan.totalFloors else 0
            val distance = if (state.activityType.usesDistance) {
                // A distance type with no positive target scores with 2500 m for WALK, 8000 m for
                // BIKE or 3000 m otherwise, the same defaults selectActivityType uses.
                state.targetDistanceMeters.takeIf { it > 0 } ?: when (state.activityType) {
                    ActivityType.WALK -> 2_500
                    ActivityType.BIKE -> TrainingUiState.DEFAULT_BIKE_DISTANCE_M
                    else -> TrainingUiState.DEFAULT_WALK_RUN_DISTANCE_M
                }
            } else {
                0
            }
            // Sets count only for STRENGTH; every other type passes 0.
            val sets = if (state.activityType == ActivityType.STRENGTH) state.sets else 0
            // A throwaway record with id 0, day 0 and empty site and feel, built only to feed the
            // scoring calls below.
            val previewRecord = TrainingRecord(
                id = 0L,
                floors = floors,
                durationSeconds = state.estimatedSeconds,
                mode = state.mode.key,
                site = "",
                feel = "",
                dateEpochDay = 0L,
                activity = state.activityType.key,
                distanceMeters = distance,
                intensity = state.effectiveIntensityKey,
                sets = sets,
            )
            val baseScore = DuelCalculator.scoreOf(previewRecord, profile)
            // The bonus is worked out from the base score, the activity type and the contract,
            // which may be null.
            val bonusScore = ContractCalculator.computeBonusScore(baseScore, state.activityType, activeContract)
            // The total includes the bonus: a base of 100 with a bonus of 20 stores
            // estimatedDuelScore 120 and estimatedContractBonus 20.
            return state.copy(estimatedDuelScore = baseScore + bonusScore, estimatedContractBonus = bonusScore)
        }
    }
}
