/*
 * Runs one live training session on screen. initSession reads the session targets from the
 * launching Intent, seeds SessionViewModel with them and takes a one-time snapshot of today's duel
 * scores. startSensors attaches a barometer floor tracker and/or a step counter, and both push
 * their readings into the view model. A main-thread Handler calls tick once per second while the
 * timer or the rest countdown is running, and every uiState emission is drawn by render. Finishing
 * checks per-sport minimums, settles the elapsed time and opens CheckInActivity; only an OK result
 * from it is passed back to this activity's caller, which then closes.
 */
package com.solnotro.sportrecord.ui.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.sensor.AltitudeFloorTracker
import com.solnotro.sportrecord.data.sensor.StepCounterTracker
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.ActivityType.BIKE
import com.solnotro.sportrecord.data.train.ActivityType.RUN
import com.solnotro.sportrecord.data.train.ActivityType.STAIRS
import com.solnotro.sportrecord.data.train.ActivityType.STRENGTH
import com.solnotro.sportrecord.data.train.ActivityType.WALK
import com.solnotro.sportrecord.data.train.BikeIntensity
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ActivityTrainingSessionBinding
import com.solnotro.sportrecord.util.AppPrefs
import com.solnotro.sportrecord.util.ClimbFormat
import com.solnotro.sportrecord.util.SensorPermissionRequest
import com.solnotro.sportrecord.util.SensorPermissions
import com.solnotro.sportrecord.util.SystemBars

class TrainingSessionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTrainingSessionBinding
    private val viewModel: SessionViewModel by viewModels()

    private lateinit var sensorManager: SensorManager
    private var floorTracker: AltitudeFloorTracker? = null
    private var stepTracker: StepCounterTracker? = null
    /**
     * Set once in startSensors and read only by renderStairs, where it picks the automatic or the
     * manual floors hint.
     */
    private var isBarometerAvailable: Boolean = false
    /**
     * Taken once in initSession and never refreshed, so the live score added in render is measured
     * against the scores as they stood when the session opened.
     */
    private var todayExistingScore: Int = 0
    private var yesterdayScore: Int = 0

    /**
     * Holds the STAIRS default only until initSession replaces it with the type from the Intent.
     */
    private var activityType: ActivityType = STAIRS

    private val ticker = Handler(Looper.getMainLooper())
    /**
     * Self-reposting one-second loop: after each tick it reads the fresh state and reposts only
     * while the timer or the rest countdown runs. When both have stopped the loop ends by itself,
     * and a later start must go through ensureTickerRunning to revive it.
     */
    private val tickTask = object : Runnable {
        override fun run() {
            viewModel.tick()
            val state = viewModel.uiState.value
            if (state?.isRunning == true || state?.isRestRunning == true) {
                ticker.postDelayed(this, TICK_INTERVAL_MS)
            }
        }
    }

    /**
     * When granted, the step sensor is started; when denied, steps are marked unavailable with -1
     * and a toast is shown.
     */
    private val permissionRequest = SensorPermissionRequest(this) { granted ->
        if (granted) startStepSensor() else showStepsUnavailable()
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started. A cancelled check-in leaves this session open instead of finishing it.
     */
    private val checkInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_CHECKED, result.data?.getBooleanExtra(EXTRA_CHECKED, true) ?: true),
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the content is set, and the insets are applied to the
        // header and scroll container once the binding exists.
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityTrainingSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)

        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager

        // initSession must run before startSensors, because the sensor branches depend on the
        // activityType it reads from the Intent.
        initSession()
        bindActions()
        observeState()
        startSensors()
    }

    override fun onDestroy() {
        // Removes the pending tick and stops both trackers so that no callback reaches the view
        // model after the activity is gone.
        ticker.removeCallbacks(tickTask)
        floorTracker?.stop(sensorManager)
        stepTracker?.stop(sensorManager)
        super.onDestroy()
    }

    private fun initSession() {
        activityType = ActivityType.fromKey(intent.getStringExtra(EXTRA_ACTIVITY))
        binding.pageHeader.tvTitle.text = getString(R.string.session_title_sport, getString(activityType.labelRes))

        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        // Today's score is compared with yesterday's, computed once from the stored records and
        // the profile.
        val duel = DuelCalculator.todayDuel(
            records = records,
            todayEpochDay = DateUtils.todayEpochDay(),
            opponent = DuelCalculator.Opponent.YESTERDAY,
            profile = profile,
        )
        todayExistingScore = duel.todayScore
        yesterdayScore = duel.opponentScore

        // Missing extras fall back to: targetFloors 0 (no target, so the target label is hidden),
        // one set, one floor per set, 12 reps, and barometer enabled. A missing or blank intensity
        // becomes "medium".
        viewModel.start(
            targetFloors = intent.getIntExtra(EXTRA_TARGET_FLOORS, 0),
            totalSets = intent.getIntExtra(EXTRA_TOTAL_SETS, 1),
            floorsPerSet = intent.getIntExtra(EXTRA_FLOORS_PER_SET, 1),
            activityType = activityType,
            targetMinutes = intent.getIntExtra(EXTRA_TARGET_MINUTES, 0),
            targetDistanceMeters = intent.getIntExtra(EXTRA_TARGET_DISTANCE_METERS, 0),
            targetReps = intent.getIntExtra(EXTRA_TARGET_REPS, 12),
            intensityKey = intent.getStringExtra(EXTRA_INTENSITY).orEmpty().ifBlank { "medium" },
            barometerEnabled = intent.getBooleanExtra(EXTRA_BAROMETER_ENABLED, true),
        )
        applySportVisibility()
    }

    /**
     * Shows only the cards for the current sport. WALK, RUN and BIKE share the distance card but
     * get different adjustment rows; floors and sets cards are for STAIRS only.
     */
    private fun applySportVisibility() {
        binding.cardFloors.isVisible = activityType == STAIRS
        binding.cardSets.isVisible = activityType == STAIRS
        binding.cardDistance.isVisible = activityType == WALK || activityType == RUN || activityType == BIKE
        binding.llWalkrunAdjust.isVisible = activityType == WALK || activityType == RUN
        binding.llBikeAdjust.isVisible = activityType == BIKE
        binding.cardStrength.isVisible = activityType == STRENGTH
    }

    private fun bindActions() {
        binding.btnTimer.setOnClickListener { onTimerButtonClicked() }
        binding.btnFloorsMinus.setOnClickListener { viewModel.decreaseFloors() }
        binding.btnFloorsPlus.setOnClickListener { viewModel.increaseFloors() }
        binding.btnFix1.setOnClickListener { viewModel.addFloorOffset(1) }
        binding.btnFix5.setOnClickListener { viewModel.addFloorOffset(5) }
        binding.btnFix10.setOnClickListener { viewModel.addFloorOffset(10) }
        binding.btnNextSet.setOnClickListener { viewModel.nextSet() }
        // renderStairs writes isChecked to mirror the state, and that write fires this listener
        // too. Forwarding only when the value differs from state.autoSetEnabled keeps such echoes
        // from being sent back to the view model. With no state yet, the change is always
        // forwarded.
        binding.swAutoSet.setOnCheckedChangeListener { _, checked ->
            val state = viewModel.uiState.value
            if (state == null || checked != state.autoSetEnabled) {
                viewModel.setAutoSet(checked)
            }
        }

        // Distance corrections are in metres: walk/run steps are -500, +100 and +500, and the bike
        // row below uses ±1000.
        binding.btnDistMinusHalf.setOnClickListener { viewModel.addDistanceOffset(-500) }
        binding.btnDistPlusPointOne.setOnClickListener { viewModel.addDistanceOffset(100) }
        binding.btnDistPlusHalf.setOnClickListener { viewModel.addDistanceOffset(500) }

        binding.btnBikeMinusOne.setOnClickListener { viewModel.addDistanceOffset(-1000) }
        binding.btnBikePlusOne.setOnClickListener { viewModel.addDistanceOffset(1000) }
        binding.btnSessionBikeCruise.setOnClickListener {
            viewModel.setBikeIntensity(BikeIntensity.CRUISE)
        }
        binding.btnSessionBikeTempo.setOnClickListener {
            viewModel.setBikeIntensity(BikeIntensity.TEMPO)
        }
        binding.btnSessionBikeClimb.setOnClickListener {
            viewModel.setBikeIntensity(BikeIntensity.CLIMB)
        }

        binding.btnStrengthMinus.setOnClickListener { viewModel.addStrengthSet(-1) }
        // Logging a set also starts the rest countdown, and the ticker is restarted so that the
        // countdown advances.
        binding.btnStrengthPlus.setOnClickListener {
            viewModel.addStrengthSet(1)
            viewModel.startRestTimer()
            ensureTickerRunning()
        }
        // Acts as a toggle: skips the rest while it is counting down, otherwise starts a new rest
        // and the ticker.
        binding.btnRestAction.setOnClickListener {
            val state = viewModel.uiState.value
            if (state?.isRestRunning == true) viewModel.skipRestTimer()
            else {
                viewModel.startRestTimer()
                ensureTickerRunning()
            }
        }

        binding.btnFinish.setOnClickListener { onFinishClicked() }
    }

    private fun observeState() {
        viewModel.uiState.observe(this) { state -> render(state) }
    }

    /**
     * The barometer is used only when the sport supports it and the Intent allows it. The tracker
     * is kept even when start reports false, so onDestroy still stops it.
     */
    private fun startSensors() {
        val barometerEnabled = intent.getBooleanExtra(EXTRA_BAROMETER_ENABLED, true)
        if (activityType.usesBarometer && barometerEnabled) {
            val tracker = AltitudeFloorTracker(
                floorHeightM = viewModel.floorHeightM,
                onFloorChange = { viewModel.setAutoFloors(it) },
            )
            isBarometerAvailable = tracker.start(sensorManager)
            floorTracker = tracker
        } else {
            isBarometerAvailable = false
        }
        // Step counting requires the activity-recognition permission; without it the request is
        // made, and the permissionRequest callback finishes the job.
        if (activityType.usesSteps) {
            if (SensorPermissions.hasActivityRecognition(this)) startStepSensor()
            else permissionRequest.requestActivityRecognition(this)
        }
    }

    private fun startStepSensor() {
        val tracker = StepCounterTracker { steps -> viewModel.setSteps(steps) }
        // -1 is the "unavailable" marker; render and the check-in payload treat any negative step
        // count as missing.
        if (tracker.start(sensorManager)) stepTracker = tracker else viewModel.setSteps(-1)
    }

    private fun showStepsUnavailable() {
        viewModel.setSteps(-1)
        Toast.makeText(this, R.string.session_permission_steps_denied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Three states on one button: not started → start, running → pause, paused → resume through
     * startTimer. Pausing does not remove the callback; the tick loop ends after its next run sees
     * the timer stopped.
     */
    private fun onTimerButtonClicked() {
        val state = viewModel.uiState.value ?: return
        if (!state.started) {
            viewModel.startTimer()
            ensureTickerRunning()
            return
        }
        if (state.isRunning) {
            viewModel.pauseTimer()
            return
        }
        viewModel.startTimer()
        ensureTickerRunning()
    }

    private fun ensureTickerRunning() {
        // Removing before posting makes repeated calls keep a single loop. Otherwise stacked loops
        // would tick more than once per second.
        ticker.removeCallbacks(tickTask)
        ticker.postDelayed(tickTask, TICK_INTERVAL_MS)
    }

    /**
     * Checks the minimum per sport before check-in. Stairs needs at least MIN_FLOORS floors. Walk,
     * run and bike are blocked only when distance is zero or less and fewer than 10 s have passed,
     * so a run at 0 m and 15 s passes. Strength is blocked the same way with zero completed sets.
     */
    private fun onFinishClicked() {
        val state = viewModel.uiState.value ?: return
        when (state.activityType) {
            STAIRS -> if (state.floors < MIN_FLOORS) {
                Toast.makeText(this, R.string.session_floors_required_toast, Toast.LENGTH_SHORT).show()
                return
            }
            WALK, RUN, BIKE -> if (
                state.distanceMeters <= 0 && state.elapsedSeconds < MIN_NON_STAIR_SECONDS
            ) {
                Toast.makeText(this, R.string.session_distance_required_toast, Toast.LENGTH_SHORT).show()
                return
            }
            STRENGTH -> if (state.completedSets <= 0 && state.elapsedSeconds < MIN_NON_STAIR_SECONDS) {
                Toast.makeText(this, R.string.session_strength_required_toast, Toast.LENGTH_SHORT).show()
                return
            }
            else -> Unit
        }
        // The settled elapsed value, not state.elapsedSeconds, goes into the payload. The tick is
        // cancelled so the session clock stops advancing while check-in is open.
        val settledElapsed = viewModel.settleElapsed()
        ticker.removeCallbacks(tickTask)
        checkInLauncher.launch(CheckInActivity.newIntent(this, buildCheckInPayload(settledElapsed, state)))
    }

    /**
     * Zeroes floors and climb for sports that do not use floors, and distance for sports that do
     * not use distance. Strength reports completed sets, with at least 1; other sports report
     * setIndex. A null or negative step count becomes null.
     */
    private fun buildCheckInPayload(elapsed: Long, state: SessionUiState): CheckInPayload {
        // Calories are estimated against the settled elapsed time.
        val settled = state.copy(elapsedSeconds = elapsed)
        return CheckInPayload(
            floors = if (state.activityType.usesFloors) state.floors else 0,
            durationSeconds = elapsed,
            sets = when {
                state.activityType == STRENGTH -> state.completedSets.coerceAtLeast(1)
                else -> state.setIndex
            },
            totalSets = state.totalSets,
            steps = state.steps?.takeIf { it >= 0 },
            climbMeters = if (state.activityType.usesFloors) state.climbMeters else 0,
            calories = viewModel.estimateLiveCalories(settled),
            mode = intent.getStringExtra(EXTRA_MODE).orEmpty(),
            site = intent.getStringExtra(EXTRA_SITE).orEmpty(),
            feel = intent.getStringExtra(EXTRA_FEEL).orEmpty(),
            activityType = state.activityType,
            distanceMeters = if (state.activityType.usesDistance) state.distanceMeters else 0,
            intensityKey = state.intensityKey,
        )
    }

    /**
     * Redraws the shared header, timer, duel bar and calories on every uiState emission, then
     * delegates to the renderer for the current sport.
     */
    private fun render(state: SessionUiState) {
        binding.tvTimer.text = SessionProgress.formatElapsed(state.elapsedSeconds)
        binding.tvTimerState.setText(
            when {
                !state.started -> R.string.session_timer_idle
                state.isRunning -> R.string.session_timer_running
                else -> R.string.session_timer_paused
            },
        )
        binding.btnTimer.setText(
            when {
                !state.started -> R.string.session_start
                state.isRunning -> R.string.session_pause
                else -> R.string.session_resume
            },
        )

        val liveScore = viewModel.estimateLiveScore(state)
        // The duel total is the score already earned today plus the live estimate for this
        // session.
        val totalScore = todayExistingScore + liveScore
        binding.tvDuelLiveScore.text = getString(R.string.session_duel_live_format, liveScore, totalScore)

        // The bar scale is the largest of yesterday's score, today's total and 100. With yesterday
        // 80 and total 40 the scale is 100, giving 0.4; with yesterday 250 and total 200 it is
        // 250, giving 0.8.
        val duelBarMax = maxOf(yesterdayScore, totalScore, 100)
        val duelProgress = (totalScore.toFloat() / duelBarMax.toFloat()).coerceIn(0f, 1f)
        val parent = binding.viewLiveDuelBar.root
        val fill = binding.viewLiveDuelBar.progressFill
        // The fill is resized only once the bar has been measured; before the first layout the
        // width is 0 and the fill waits for a later render.
        if (parent.width > 0) {
            val params = fill.layoutParams
            params.width = (parent.width * duelProgress).toInt()
            fill.layoutParams = params
        }

        binding.tvCalories.text = getString(
            R.string.session_metric_calories_format,
            viewModel.estimateLiveCalories(state),
        )

        // Other ActivityType values get no sport-specific rendering.
        when (state.activityType) {
            STAIRS -> renderStairs(state)
            WALK, RUN -> renderWalkRun(state)
            BIKE -> renderBike(state)
            STRENGTH -> renderStrength(state)
            else -> Unit
        }
    }

    private fun renderStairs(state: SessionUiState) {
        binding.tvFloors.text = state.floors.toString()
        if (state.targetFloors > 0) {
            binding.tvFloorsTarget.text = getString(R.string.session_target_format, state.targetFloors)
            binding.tvFloorsTarget.isVisible = true
        } else {
            binding.tvFloorsTarget.isVisible = false
        }
        binding.tvFloorsHint.setText(
            if (isBarometerAvailable) R.string.session_floors_auto_hint
            else R.string.session_floors_manual_hint,
        )
        // The two metric tiles are shared across sports: stairs shows steps and climb, walk/run
        // shows steps and pace, bike shows speed and distance, and strength shows sets and total
        // reps.
        binding.tvTile1Label.setText(R.string.session_metric_steps)
        binding.tvSteps.text = state.steps?.takeIf { it >= 0 }?.toString()
            ?: getString(R.string.session_metric_unavailable)
        binding.tvTile2Label.setText(R.string.session_metric_climb)
        // Climb is shown in feet when AppPrefs.usesFeet is set, otherwise in metres.
        binding.tvDistance.text = if (AppPrefs.usesFeet) {
            getString(R.string.session_metric_distance_feet_format, ClimbFormat.metersToFeet(state.climbMeters))
        } else {
            getString(R.string.session_metric_distance_format, state.climbMeters)
        }
        binding.tvSets.text = getString(R.string.session_sets_format, state.setIndex, state.totalSets)
        // Writes only on change, which pairs with the listener guard in bindActions to avoid a
        // feedback loop.
        if (binding.swAutoSet.isChecked != state.autoSetEnabled) {
            binding.swAutoSet.isChecked = state.autoSetEnabled
        }
    }

    private fun renderWalkRun(state: SessionUiState) {
        binding.tvDistanceKm.text = getString(R.string.session_distance_km_format, metersToKmText(state.distanceMeters))
        if (state.targetDistanceMeters > 0) {
            binding.tvDistanceTarget.text = getString(
                R.string.session_distance_target_km_format,
                metersToKmText(state.targetDistanceMeters),
            )
            binding.tvDistanceTarget.isVisible = true
        } else {
            binding.tvDistanceTarget.isVisible = false
        }
        binding.tvDistanceHint.setText(R.string.session_walkrun_hint)
        binding.tvTile1Label.setText(R.string.session_metric_steps)
        binding.tvSteps.text = state.steps?.takeIf { it >= 0 }?.toString()
            ?: getString(R.string.session_metric_unavailable)
        binding.tvTile2Label.setText(R.string.session_pace_label)
        // Pace comes from elapsed time and distance, so it is the average over the whole session
        // rather than the current pace.
        binding.tvDistance.text = formatPace(state.elapsedSeconds, state.distanceMeters)
    }

    private fun renderBike(state: SessionUiState) {
        binding.tvDistanceKm.text = getString(R.string.session_distance_km_format, metersToKmText(state.distanceMeters))
        if (state.targetDistanceMeters > 0) {
            binding.tvDistanceTarget.text = getString(
                R.string.session_distance_target_km_format,
                metersToKmText(state.targetDistanceMeters),
            )
            binding.tvDistanceTarget.isVisible = true
        } else {
            binding.tvDistanceTarget.isVisible = false
        }
        binding.tvDistanceHint.setText(R.string.session_bike_hint)
        binding.btnSessionBikeCruise.isSelected = state.bikeIntensity == BikeIntensity.CRUISE
        binding.btnSessionBikeTempo.isSelected = state.bikeIntensity == BikeIntensity.TEMPO
        binding.btnSessionBikeClimb.isSelected = state.bikeIntensity == BikeIntensity.CLIMB

        binding.tvTile1Label.setText(R.string.session_speed_label)
        // Speed is the nominal kmPerHour of the chosen intensity, not a measured value.
        binding.tvSteps.text = getString(R.string.session_speed_format, state.bikeIntensity.kmPerHour)
        binding.tvTile2Label.setText(R.string.session_metric_distance)
        binding.tvDistance.text = getString(R.string.session_metric_distance_format, state.distanceMeters)
    }

    private fun renderStrength(state: SessionUiState) {
        binding.tvStrengthSets.text = state.completedSets.toString()
        binding.tvStrengthTarget.text = getString(R.string.session_target_reps_format, state.targetReps)
        if (state.isRestRunning) {
            binding.tvRestTimer.text = getString(
                R.string.session_strength_rest_running,
                state.restRemainingSeconds,
            )
            binding.btnRestAction.setText(R.string.session_strength_rest_skip)
        } else {
            binding.tvRestTimer.setText(R.string.session_strength_rest_done)
            binding.btnRestAction.setText(R.string.session_strength_rest_start)
        }

        binding.tvTile1Label.setText(R.string.session_primary_sets_label)
        binding.tvSteps.text = getString(R.string.session_strength_sets_format, state.completedSets)
        binding.tvTile2Label.setText(R.string.session_strength_total_reps_label)
        // Total reps assumes every set hit the target, for example 4 sets × 12 reps = 48.
        binding.tvDistance.text = getString(
            R.string.session_strength_total_reps_format,
            state.completedSets * state.targetReps,
        )
    }

    /**
     * Returns "unavailable" with no elapsed time or under 50 m. For example, 600 s over 2000 m
     * gives 300 s/km, shown as 5:00. The clamp means 30 s over 1000 m still shows 1:00.
     */
    private fun formatPace(elapsedSec: Long, distanceMeters: Int): String {
        if (elapsedSec <= 0L || distanceMeters < 50) {
            return getString(R.string.session_metric_unavailable)
        }
        // Seconds per kilometre, clamped to 1:00..59:59.
        val secPerKm = Math.round(elapsedSec * 1000.0 / distanceMeters).toInt().coerceIn(60, 3599)
        val min = secPerKm / 60
        val sec = secPerKm % 60
        return getString(R.string.session_pace_km_format, min, sec)
    }

    private fun metersToKmText(meters: Int): String {
        // Rounds to tenths of a kilometre with Math.round (half rounds up): 1250 m → 12.5 → 13 →
        // "1.3", and 1240 m → 12 → "1.2".
        val km = Math.round(meters / 100.0).toInt()
        return "${km / 10}.${km % 10}"
    }

    /**
     * The extra keys are shared between newIntent and the readers in this activity; EXTRA_CHECKED
     * also keys the result sent back to the caller.
     */
    companion object {
        const val EXTRA_CHECKED = "extra_checked"
        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_SITE = "extra_site"
        const val EXTRA_FEEL = "extra_feel"
        const val EXTRA_ACTIVITY = "extra_activity"
        const val EXTRA_TARGET_FLOORS = "extra_target_floors"
        const val EXTRA_TOTAL_SETS = "extra_total_sets"
        const val EXTRA_FLOORS_PER_SET = "extra_floors_per_set"
        const val EXTRA_TARGET_MINUTES = "extra_target_minutes"
        const val EXTRA_TARGET_DISTANCE_METERS = "extra_target_distance_meters"
        const val EXTRA_TARGET_REPS = "extra_target_reps"
        const val EXTRA_INTENSITY = "extra_intensity"
        const val EXTRA_BAROMETER_ENABLED = "extra_barometer_enabled"
        private const val TICK_INTERVAL_MS = 1000L
        private const val MIN_FLOORS = 1
        /**
         * The elapsed-time floor in onFinishClicked that lets non-stair sessions finish without
         * distance or sets.
         */
        private const val MIN_NON_STAIR_SECONDS = 10L

        /**
         * Builds the launch Intent with every extra that initSession and buildCheckInPayload read.
         * Its intensity and barometer defaults match the fallbacks used when those extras are
         * read.
         */
        fun newIntent(
            context: Context,
            activityType: ActivityType,
            targetFloors: Int,
            totalSets: Int,
            floorsPerSet: Int,
            targetMinutes: Int,
            targetDistanceMeters: Int,
            targetReps: Int,
            mode: String,
            site: String,
            feel: String,
            intensityKey: String = "medium",
            barometerEnabled: Boolean = true,
        ): Intent = Intent(context, TrainingSessionActivity::class.java)
            .putExtra(EXTRA_TARGET_FLOORS, targetFloors)
            .putExtra(EXTRA_TOTAL_SETS, totalSets)
            .putExtra(EXTRA_FLOORS_PER_SET, floorsPerSet)
            .putExtra(EXTRA_MODE, mode)
            .putExtra(EXTRA_SITE, site)
            .putExtra(EXTRA_FEEL, feel)
            .putExtra(EXTRA_ACTIVITY, activityType.key)
            .putExtra(EXTRA_TARGET_MINUTES, targetMinutes)
            .putExtra(EXTRA_TARGET_DISTANCE_METERS, targetDistanceMeters)
            .putExtra(EXTRA_TARGET_REPS, targetReps)
            .putExtra(EXTRA_INTENSITY, intensityKey)
            .putExtra(EXTRA_BAROMETER_ENABLED, barometerEnabled)
    }
}
