/*
 * Holds the live state of one training session and publishes it as LiveData for the screen.
 * start() clears the timer and the private distance accumulators and builds a fresh state.
 * startTimer, pauseTimer, tick and settleElapsed drive a SessionTimer against elapsedRealtime, and
 * tick also advances bike distance and the rest countdown. Floor, step, distance and set changes
 * all go through update, and distance is recomputed from fields kept outside the state. Calorie
 * and score estimates wrap the current state in a sample TrainingRecord.
 */
package com.solnotro.sportrecord.ui.session

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.BikeIntensity
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository

class SessionViewModel(
    private val repository: TrainingRepository = TrainingRepository
) : ViewModel() {
    private val _uiState = MutableLiveData(SessionUiState())
    val uiState: LiveData<SessionUiState> = _uiState

    private val profile = repository.getProfile()
    private val timer = SessionTimer()
    /**
     * User corrections added on top of the sensor or bike distance; it may go negative to cancel
     * that base, and start() resets it to 0.
     */
    private var manualDistanceOffsetMeters = 0
    /** 按步数×步幅换算的移动距离（米），步行/跑步用 */
    private var sensorDistanceMeters = 0
    /** 自行车虚拟距离累计（米），按强度速度×经过秒数累加 */
    private var virtualBikeDistanceAccum = 0.0

    val floorHeightM: Double
        get() = profile.floorHeightM

    fun start(
        targetFloors: Int,
        totalSets: Int,
        floorsPerSet: Int,
        activityType: ActivityType = ActivityType.STAIRS,
        targetMinutes: Int = 0,
        targetDistanceMeters: Int = 0,
        targetReps: Int = 12,
        intensityKey: String = "medium",
        barometerEnabled: Boolean = true
    ) {
        timer.reset()
        manualDistanceOffsetMeters = 0
        sensorDistanceMeters = 0
        virtualBikeDistanceAccum = 0.0
        // An unknown key falls back to TEMPO, while the state still stores the raw intensityKey
        // string that was passed in.
        val resolvedIntensity = BikeIntensity.values().find { it.intensityKey == intensityKey }
            ?: BikeIntensity.TEMPO
        // Sets, floors per set and reps are forced to at least 1, and the targets to at least 0.
        _uiState.value = SessionUiState(
            totalSets = totalSets.coerceAtLeast(1),
            floorsPerSet = floorsPerSet.coerceAtLeast(1),
            targetFloors = targetFloors.coerceAtLeast(0),
            floorHeightM = profile.floorHeightM,
            activityType = activityType,
            targetMinutes = targetMinutes.coerceAtLeast(0),
            targetDistanceMeters = targetDistanceMeters.coerceAtLeast(0),
            targetReps = targetReps.coerceAtLeast(1),
            bikeIntensity = resolvedIntensity,
            intensityKey = intensityKey,
            barometerEnabled = barometerEnabled
        )
    }

    fun startTimer() {
        val current = _uiState.value ?: SessionUiState()
        var next = current
        // Calling this while already running changes nothing, so the timer is never restarted
        // mid-run.
        if (!current.isRunning) {
            timer.start(now())
            next = current.copy(isRunning = true, started = true)
        }
        _uiState.value = next
    }

    fun pauseTimer() {
        val current = _uiState.value ?: SessionUiState()
        var next = current
        if (current.isRunning) {
            timer.pause(now())
            // Elapsed is read after the pause so the stored value matches what the timer froze at.
            next = current.copy(elapsedSeconds = timer.elapsedSeconds(now()), isRunning = false)
        }
        _uiState.value = next
    }

    fun tick() {
        val current = _uiState.value ?: SessionUiState()
        var next = current
        if (current.isRunning) {
            val elapsed = timer.elapsedSeconds(now())
            // Bike distance grows only when elapsed has advanced since the last tick. The step is
            // capped at 5 s, so a long gap between ticks adds little: elapsed 30 → 42 gives 5 s,
            // and at 6 m/s that adds 30 m, not 72 m.
            if (current.activityType == ActivityType.BIKE && elapsed > current.elapsedSeconds) {
                val deltaSeconds = (elapsed - current.elapsedSeconds).coerceAtMost(5L)
                virtualBikeDistanceAccum += deltaSeconds * current.bikeIntensity.speedMetersPerSec
            }
            next = current.copy(
                elapsedSeconds = elapsed,
                distanceMeters = computeEffectiveDistance(current.activityType)
            )
        }
        // The rest countdown runs whether or not the session timer is running. It drops one second
        // per tick call and clears isRestRunning when it reaches 0.
        if (next.isRestRunning && next.restRemainingSeconds > 0) {
            val remaining = next.restRemainingSeconds - 1
            next = next.copy(
                restRemainingSeconds = remaining,
                isRestRunning = remaining > 0
            )
        }
        _uiState.value = next
    }

    /**
     * Takes the final elapsed value from the timer and marks the session stopped.
     */
    fun settleElapsed(): Long {
        val elapsed = timer.settle(now())
        val current = _uiState.value ?: SessionUiState()
        _uiState.value = current.copy(elapsedSeconds = elapsed, isRunning = false)
        return elapsed
    }

    private fun now(): Long = SystemClock.elapsedRealtime()

    /**
     * Negative counts are clamped to 0. When auto-set is on, setIndex is derived again from the
     * new floor count; manualOffset is left as it is.
     */
    fun setAutoFloors(floors: Int) {
        update { current ->
            applyAutoSet(current.copy(autoFloors = floors.coerceAtLeast(0)))
        }
    }

    fun decreaseFloors() {
        adjustFloors(-1)
    }

    fun increaseFloors() {
        adjustFloors(1)
    }

    /** 在自动层数上加减几层 */
    fun addFloorOffset(delta: Int) {
        adjustFloors(delta)
    }

    /**
     * Kept apart from the sensed floors and not clamped, so manual corrections survive later
     * setAutoFloors calls.
     */
    private fun adjustFloors(delta: Int) {
        update { current ->
            current.copy(manualOffset = current.manualOffset + delta)
        }
    }

    fun setSteps(steps: Int) {
        update { current ->
            if (steps >= 0 && (current.activityType == ActivityType.WALK || current.activityType == ActivityType.RUN)) {
                sensorDistanceMeters = Math.round(steps * profile.strideMeters()).toInt()
            }
            current.copy(
                steps = steps,
                distanceMeters = computeEffectiveDistance(current.activityType)
            )
        }
    }

    fun addDistanceOffset(deltaMeters: Int) {
        update { current ->
            manualDistanceOffsetMeters += deltaMeters
            // When the distance is already clamped at 0 and the user subtracts more, the offset is
            // set to exactly minus the base. For example, sensor 100 with offset −150 is reset to
            // −100, so a later +50 shows 50 m instead of staying at 0.
            if (computeEffectiveDistance(current.activityType) == 0 && deltaMeters < 0) {
                manualDistanceOffsetMeters = -when (current.activityType) {
                    ActivityType.BIKE -> virtualBikeDistanceAccum.toInt()
                    else -> sensorDistanceMeters
                }
            }
            current.copy(distanceMeters = computeEffectiveDistance(current.activityType))
        }
    }

    /**
     * Only later ticks use the new speed; distance already accumulated is kept.
     */
    fun setBikeIntensity(intensity: BikeIntensity) {
        update { current ->
            current.copy(bikeIntensity = intensity, intensityKey = intensity.intensityKey)
        }
    }

    /**
     * Stairs, strength and any other type report 0, whatever the offsets hold.
     */
    private fun computeEffectiveDistance(type: ActivityType): Int {
        return when (type) {
            ActivityType.WALK, ActivityType.RUN -> {
                (sensorDistanceMeters + manualDistanceOffsetMeters).coerceAtLeast(0)
            }
            ActivityType.BIKE -> {
                (virtualBikeDistanceAccum.toInt() + manualDistanceOffsetMeters).coerceAtLeast(0)
            }
            else -> 0
        }
    }

    fun setAutoSet(enabled: Boolean) {
        update { current ->
            applyAutoSet(current.copy(autoSetEnabled = enabled))
        }
    }

    fun nextSet() {
        update { current ->
            val next = if (current.setIndex >= current.totalSets) 1 else current.setIndex + 1
            current.copy(setIndex = next)
        }
    }

    fun addStrengthSet(delta: Int) {
        // The count is kept in 0..99 whatever delta is passed.
        update { current ->
            current.copy(completedSets = (current.completedSets + delta).coerceIn(0, 99))
        }
    }

    /**
     * tick counts this down one second per call.
     */
    fun startRestTimer(seconds: Int = DEFAULT_REST_SECONDS) {
        update { current ->
            current.copy(
                restRemainingSeconds = seconds,
                isRestRunning = true
            )
        }
    }

    fun skipRestTimer() {
        update { current ->
            current.copy(
                restRemainingSeconds = 0,
                isRestRunning = false
            )
        }
    }

    /**
     * Leaves setIndex untouched when auto-set is off, so manual nextSet choices are kept.
     */
    private fun applyAutoSet(state: SessionUiState): SessionUiState {
        if (!state.autoSetEnabled) return state
        return state.copy(
            setIndex = SessionProgress.autoSetIndex(
                state.floors,
                state.floorsPerSet,
                state.totalSets
            )
        )
    }

    fun estimateCalories(floors: Int): Int {
        return TrainingCalculator.estimateCalories(floors, profile)
    }

    fun estimateLiveCalories(state: SessionUiState): Int {
        return DuelCalculator.estimateCalories(asSampleRecord(state), profile)
    }

    fun estimateLiveScore(state: SessionUiState): Int {
        return DuelCalculator.scoreOf(asSampleRecord(state), profile)
    }

    /**
     * Zeroes floors, distance and sets for activity types that don't use them, so the estimates
     * count only the measures that type records.
     */
    private fun asSampleRecord(state: SessionUiState): TrainingRecord {
        return TrainingRecord(
            id = TrainingRecord.NO_ID,
            dateEpochDay = 0L,
            floors = if (state.activityType.usesFloors) state.floors else 0,
            durationSeconds = state.elapsedSeconds,
            mode = "free",
            site = "",
            feel = "",
            note = "",
            activity = state.activityType.key,
            distanceMeters = if (state.activityType.usesDistance) state.distanceMeters else 0,
            intensity = state.intensityKey,
            sets = if (state.activityType == ActivityType.STRENGTH) state.completedSets else 0
        )
    }

    /**
     * Falls back to a default state if none has been set. LiveData.setValue must run on the main
     * thread, so every mutator here has that requirement too.
     */
    private fun update(transform: (SessionUiState) -> SessionUiState) {
        val current = _uiState.value ?: SessionUiState()
        _uiState.value = transform(current)
    }

    companion object {
        const val DEFAULT_REST_SECONDS = 60
    }
}
