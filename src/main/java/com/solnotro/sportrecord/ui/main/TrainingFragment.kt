/*
 * Training-plan screen: it binds button groups and number fields to TrainingViewModel, sends each
 * user choice to the view model, and redraws everything from the observed uiState. When code
 * writes into the fields, the bindingInputs flag is raised so the text watchers don't feed those
 * values back as user edits. Requests that arrive before the view exists are held in the pending
 * fields and consumed once in onViewCreated. Starting a session reads the fields and asks the view
 * model for a plan. If it gets one, it launches TrainingSessionActivity for a result and shows a
 * toast when that activity returns OK.
 */
package com.solnotro.sportrecord.ui.main

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.ActivityType.TargetKind
import com.solnotro.sportrecord.data.train.BikeIntensity
import com.solnotro.sportrecord.data.train.BodyFeel
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.PaceStrategy
import com.solnotro.sportrecord.data.train.PreCheckItem
import com.solnotro.sportrecord.data.train.StrengthFocus
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainSites
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.WalkRunPaceZone
import com.solnotro.sportrecord.databinding.FragmentTrainingBinding
import com.solnotro.sportrecord.ui.session.TrainingSessionActivity
import com.solnotro.sportrecord.ui.widget.TabPageArt
import kotlin.math.roundToInt

class TrainingFragment : Fragment(R.layout.fragment_training) {

    /**
     * Non-null only between onViewCreated and onDestroyView. Outside that window the binding
     * getter throws, and applyActivityType and applyRecommendedTarget test this field for null to
     * tell whether the view exists yet.
     */
    private var _binding: FragmentTrainingBinding? = null
    private val binding get() = _binding!!
    private val viewModel: TrainingViewModel by viewModels()
    /**
     * Raised around every programmatic setText. TextWatcher callbacks run synchronously inside
     * setText, so while it is true the watchers skip their view-model updates, and resetting it
     * right after each batch is enough.
     */
    private var bindingInputs = false
    /**
     * Set by applyActivityType or applyRecommendedTarget when called before the view exists, then
     * read and cleared in onViewCreated so each request is applied once.
     */
    private var pendingActivityType: ActivityType? = null
    private var pendingTargetFloors: Int? = null

    private val sessionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Without result data or without the extra, the result counts as checked (true), so
            // the checked-in toast is shown.
            val checked = result.data?.getBooleanExtra(EXTRA_CHECKED, true) ?: true
            val msg = if (checked) R.string.checkin_saved_checked_toast else R.string.checkin_saved_only_toast
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * These getters build a fresh list from the current binding on each access, so they work only
     * while the view exists. Each list's order is the index mapping used by the click listeners
     * and by markSelected.
     */
    private val typeButtons get() = listOf(
        binding.btnTypeStairs, binding.btnTypeWalk, binding.btnTypeRun,
        binding.btnTypeBike, binding.btnTypeStrength
    )
    private val stairSiteButtons get() = listOf(binding.btnSiteHome, binding.btnSiteOffice, binding.btnSiteVenue)
    private val sceneSiteButtons get() = listOf(binding.btnSiteOutdoor, binding.btnSiteIndoor)
    private val zoneButtons get() = listOf(binding.btnZoneRecovery, binding.btnZoneCruise, binding.btnZoneInterval)
    private val bikeButtons get() = listOf(binding.btnBikeCruise, binding.btnBikeTempo, binding.btnBikeClimb)
    private val focusButtons get() = listOf(
        binding.btnFocusPush, binding.btnFocusPull, binding.btnFocusLower, binding.btnFocusCore
    )
    private val checkButtons get() = listOf(
        binding.btnCheckWarmup, binding.btnCheckRoute, binding.btnCheckWater, binding.btnCheckGear
    )

    /**
     * The order matters here. Listeners are attached first, then fields are filled from the
     * current state under bindingInputs, then any launch request is applied, and only then is
     * uiState observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentTrainingBinding.bind(view)
        TabPageArt.bindPageBackground(binding.tabPageBg.root, R.drawable.img_tab_bg_plan)
        bindSelectors()
        bindPlanInputs()
        bindStepper()
        bindReminders()
        bindActions()
        syncInputsFromState(viewModel.uiState.value)
        // A type passed in the arguments wins over one stored by an earlier applyActivityType
        // call, and the key is resolved through ActivityType.fromKey.
        val launchType = arguments?.getString(ARG_ACTIVITY_TYPE)
            ?.let { ActivityType.fromKey(it) }
            ?: pendingActivityType
        // getInt gives 0 for a missing key, so takeIf turns 0 or a negative into null and the
        // pending floors are used instead. With no arguments and no pending value, the result is
        // null.
        val launchFloors = (arguments?.getInt(ARG_TARGET_FLOORS) ?: 0).takeIf { it > 0 }
            ?: pendingTargetFloors
        // Both pending values are cleared before use, so a later view recreation doesn't apply
        // them again.
        pendingActivityType = null
        pendingTargetFloors = null
        // With a type, the floors go along (0 if none), and applyActivityType uses them only for
        // STAIRS. With floors alone, applyRecommendedTarget switches to stairs in TARGET mode.
        if (launchType != null) {
            applyActivityType(launchType, launchFloors ?: 0)
        } else if (launchFloors != null) {
            applyRecommendedTarget(launchFloors)
        }
        // Observing after the setup means the first render sees the state that the launch request
        // produced.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    override fun onResume() {
        super.onResume()
        // The contract preview is refreshed both on resume and when the fragment is shown again,
        // because a hide/show transaction changes visibility without calling onResume.
        viewModel.refreshContractPreview()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) viewModel.refreshContractPreview()
    }

    /** 预设运动类型与推荐楼层数；视图未创建时先暂存 */
    fun applyActivityType(type: ActivityType, suggestedFloors: Int = 0) {
        // Before the view exists, only the type is stored, plus the floors when the type is STAIRS
        // with a positive count. Floors for other types are dropped.
        if (_binding == null) {
            pendingActivityType = type
            if (type == ActivityType.STAIRS && suggestedFloors > 0) {
                pendingTargetFloors = suggestedFloors
            }
            return
        }
        // With a positive floor count for stairs, the recommended target fills the fields.
        // Otherwise the fields are refilled from the state the type change produced.
        viewModel.selectActivityType(type)
        if (type == ActivityType.STAIRS && suggestedFloors > 0) {
            applyRecommendedTarget(suggestedFloors)
        } else {
            syncInputsFromState(viewModel.uiState.value)
        }
    }

    /**
     * Zero or negative floors are ignored. This forces STAIRS and TARGET mode, asks the view model
     * for a plan for that total, and writes the total and the plan split into the three fields
     * under bindingInputs, so no watcher sends them back.
     */
    fun applyRecommendedTarget(floors: Int) {
        if (floors <= 0) return
        if (_binding == null) {
            pendingTargetFloors = floors
            return
        }
        viewModel.selectActivityType(ActivityType.STAIRS)
        viewModel.selectMode(TrainMode.TARGET)
        val plan = viewModel.generatePlan(floors)
        bindingInputs = true
        binding.etTargetFloors.setText(floors.toString())
        binding.etTripFloors.setText(plan.singleTripFloors.toString())
        binding.etRoundTrips.setText(plan.roundTrips.toString())
        bindingInputs = false
    }

    /**
     * Fills every editable field from the state. A null state gives "0" for the trip and
     * round-trip fields. The target fields are left blank when their value is zero or less, for
     * example targetFloors 0 gives "". The rest, step and water fields are blank only when their
     * value is null.
     */
    private fun syncInputsFromState(state: TrainingUiState?) {
        bindingInputs = true
        binding.etTripFloors.setText((state?.plan?.singleTripFloors ?: 0).toString())
        binding.etRoundTrips.setText((state?.plan?.roundTrips ?: 0).toString())
        binding.etTargetFloors.setText((state?.targetFloors ?: 0).takeIf { it > 0 }?.toString() ?: "")
        binding.etTargetMinutes.setText((state?.targetMinutes ?: 0).takeIf { it > 0 }?.toString() ?: "")
        // Distance is held in meters and shown as kilometres with one decimal, so 2500 appears as
        // "2.5".
        binding.etTargetDistance.setText(
            (state?.targetDistanceMeters ?: 0).takeIf { it > 0 }?.let { metersToKmText(it) } ?: ""
        )
        binding.etTargetReps.setText((state?.targetReps ?: 0).takeIf { it > 0 }?.toString() ?: "")
        binding.etRestMinutes.setText(state?.restMinutes?.toString() ?: "")
        binding.etStepAdjust.setText(state?.stepAdjust?.toString() ?: "")
        binding.etWaterMinutes.setText(state?.waterReminderMinutes?.toString() ?: "")
        bindingInputs = false
    }

    /**
     * The binding is dropped before super so no later call reaches views that are being destroyed.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun bindSelectors() {
        // Maps a button's position to an option index, so each list must be in the same order as
        // the enum's values().
        fun bindSingleChoice(options: List<Button>, apply: (Int) -> Unit) {
            options.forEachIndexed { index, button -> button.setOnClickListener { apply(index) } }
        }

        typeButtons.forEachIndexed { index, button ->
            button.setOnClickListener {
                // After a type change the fields are refilled, because the view model's state for
                // the new type may hold different numbers.
                viewModel.selectActivityType(ActivityType.ALL[index])
                syncInputsFromState(viewModel.uiState.value)
            }
        }

        bindSingleChoice(listOf(binding.btnModeFree, binding.btnModeTarget, binding.btnModeInterval)) {
            // The button order maps to TrainMode.values() by position, and the mode change goes
            // through onModeSelected for the TARGET prefill.
            onModeSelected(TrainMode.values()[it])
        }
        stairSiteButtons.forEachIndexed { index, button ->
            button.setOnClickListener {
                // The site is chosen by button position in TrainSites.STAIRS. The state is read
                // after selectSite so the plan fields show the split it produced.
                val site = TrainSites.STAIRS[index]
                viewModel.selectSite(site)
                val state = viewModel.uiState.value
                // Fields are written only for activity types that use floors, and the site's floor
                // count becomes the target floors.
                if (state != null && state.activityType.usesFloors) {
                    bindingInputs = true
                    binding.etTargetFloors.setText(site.floors.toString())
                    binding.etTripFloors.setText(state.plan.singleTripFloors.toString())
                    binding.etRoundTrips.setText(state.plan.roundTrips.toString())
                    bindingInputs = false
                }
            }
        }
        // Scene sites are indexed into TrainSites.SCENES and only update the view model; no field
        // is rewritten.
        sceneSiteButtons.forEachIndexed { index, button ->
            button.setOnClickListener { viewModel.selectSite(TrainSites.SCENES[index]) }
        }
        bindSingleChoice(zoneButtons) { viewModel.selectWalkRunPaceZone(WalkRunPaceZone.values()[it]) }
        bindSingleChoice(bikeButtons) { viewModel.selectBikeIntensity(BikeIntensity.values()[it]) }
        bindSingleChoice(focusButtons) { viewModel.selectStrengthFocus(StrengthFocus.values()[it]) }

        bindSingleChoice(listOf(binding.btnFeelGood, binding.btnFeelNormal, binding.btnFeelTired)) {
            viewModel.selectFeel(BodyFeel.values()[it])
        }
        bindSingleChoice(listOf(binding.btnPaceRecovery, binding.btnPaceSteady, binding.btnPaceSprint)) {
            viewModel.selectPace(PaceStrategy.values()[it])
        }
        // Each check item is paired with the button at the same position, which assumes
        // checkButtons has at least as many entries as PreCheckItem has values.
        PreCheckItem.values().forEachIndexed { index, item ->
            checkButtons[index].setOnClickListener { viewModel.toggleCheck(item) }
        }
    }

    /** 首次切「指定任务」：仅楼梯用推荐填充；步道等单项运动不自动填值 */
    private fun onModeSelected(mode: TrainMode) {
        // The state is captured before selectMode so the code can tell that this is the first
        // switch into TARGET rather than a repeated tap.
        val prevState = viewModel.uiState.value
        val prevMode = prevState?.mode
        viewModel.selectMode(mode)
        if (mode == TrainMode.TARGET && prevMode != TrainMode.TARGET) {
            val type = prevState?.activityType
            // Non-stair types return here and keep whatever their target fields hold.
            if (type != ActivityType.STAIRS) return
            // The prefill happens only when the target-floors field is empty or can't be parsed,
            // so a number the user typed is kept. A recommendation of 0 fills nothing.
            if (readIntOrNull(binding.etTargetFloors) == null) {
                val rec = recommendedFloors()
                if (rec > 0) applyRecommendedTarget(rec)
            }
        }
    }

    /**
     * Recommends a floor total from the stored records and profile for today's epoch day, using
     * TrainingCalculator.suggestPlan.
     */
    private fun recommendedFloors(): Int {
        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        val today = DateUtils.todayEpochDay()
        return TrainingCalculator.suggestPlan(records, profile, today).suggestFloors
    }

    private fun bindPlanInputs() {
        // Either plan field changing sends both values. Blank or unparseable text counts as 0, so
        // clearing the round-trips field sends (trip floors, 0).
        val onPlanChanged = {
            if (!bindingInputs) viewModel.updatePlan(
                readIntOrDefault(binding.etTripFloors, 0),
                readIntOrDefault(binding.etRoundTrips, 0)
            )
        }
        binding.etTripFloors.doAfterTextChanged { onPlanChanged() }
        binding.etRoundTrips.doAfterTextChanged { onPlanChanged() }
        binding.etTargetMinutes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each target watcher passes only the field that changed, again with blank or
                // invalid text read as 0.
                if (!bindingInputs) viewModel.updateTargetNumbers(targetMinutes = readIntOrDefault(binding.etTargetMinutes, 0))
            }
        })
        binding.etTargetDistance.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The text is kilometres and is converted to meters before sending, so "3.2" sends
                // 3200.
                if (!bindingInputs) viewModel.updateTargetNumbers(targetDistanceMeters = readDistanceMetersOrDefault(0))
            }
        })
        binding.etTargetReps.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!bindingInputs) viewModel.updateTargetNumbers(targetReps = readIntOrDefault(binding.etTargetReps, 0))
            }
        })
        binding.etTargetFloors.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!bindingInputs) viewModel.updateTargetNumbers(targetFloors = readIntOrDefault(binding.etTargetFloors, 0))
            }
        })
    }

    private fun bindStepper() {
        binding.btnSetsMinus.setOnClickListener { viewModel.changeSets(-1) }
        binding.btnSetsPlus.setOnClickListener { viewModel.changeSets(1) }
    }

    private fun bindReminders() {
        // The listener forwards only real changes. renderReminders setting isChecked to the state
        // value also fires this listener, and the comparison keeps that from calling the view
        // model again.
        binding.swBarometerEnabled.setOnCheckedChangeListener { _, checked ->
            if (checked != viewModel.uiState.value?.barometerEnabled) viewModel.setBarometerEnabled(checked)
        }
        binding.swHalfWay.setOnCheckedChangeListener { _, checked ->
            if (checked != viewModel.uiState.value?.halfWayReminder) viewModel.setHalfWayReminder(checked)
        }
    }

    private fun bindActions() {
        binding.btnGenerate.setOnClickListener { generatePlan() }
        binding.btnStart.setOnClickListener { startTraining() }
    }

    /**
     * The whole screen is redrawn from one state on each emission, and every piece is idempotent,
     * so repeated emissions are harmless.
     */
    private fun render(state: TrainingUiState) {
        renderSelectors(state)
        renderTargetForm(state)
        renderPlan(state)
        renderReminders(state)
        renderChecks(state)
        renderSummary(state)
    }

    private fun renderSelectors(state: TrainingUiState) {
        // indexOf gives -1 for a value that isn't in the list, and markSelected then deselects
        // every button in the group.
        markSelected(typeButtons, ActivityType.ALL.indexOf(state.activityType))
        markSelected(listOf(binding.btnModeFree, binding.btnModeTarget, binding.btnModeInterval), state.mode.ordinal)
        markSelected(zoneButtons, state.walkRunPaceZone.ordinal)
        markSelected(bikeButtons, state.bikeIntensity.ordinal)
        markSelected(focusButtons, state.strengthFocus.ordinal)
        markSelected(listOf(binding.btnFeelGood, binding.btnFeelNormal, binding.btnFeelTired), state.feel.ordinal)
        markSelected(listOf(binding.btnPaceRecovery, binding.btnPaceSteady, binding.btnPaceSprint), state.pace.ordinal)

        // Activity types that use floors show the stair-site group and the others show the scene
        // group, so only one site group is visible at a time.
        val stairs = state.activityType.usesFloors
        binding.llSiteStairs.visibility = if (stairs) View.VISIBLE else View.GONE
        binding.llSiteScene.visibility = if (stairs) View.GONE else View.VISIBLE
        if (stairs) {
            markSelected(stairSiteButtons, TrainSites.STAIRS.indexOf(state.site))
            stairSiteButtons.forEachIndexed { i, btn ->
                val site = TrainSites.STAIRS[i]
                // Stair-site labels are rebuilt on every render and include each site's floor
                // count.
                btn.text = getString(R.string.plan_site_label_format, getString(site.nameRes), site.floors)
            }
        } else {
            markSelected(sceneSiteButtons, TrainSites.SCENES.indexOf(state.site))
        }
        // Each pace button shows its strategy name and seconds per floor. The when lists every
        // constant, so a new PaceStrategy won't compile until it gets a button.
        PaceStrategy.values().forEach { strategy ->
            val btn = when (strategy) {
                PaceStrategy.RECOVERY -> binding.btnPaceRecovery
                PaceStrategy.STEADY -> binding.btnPaceSteady
                PaceStrategy.SPRINT -> binding.btnPaceSprint
            }
            btn.text = getString(R.string.plan_pace_format, getString(strategy.nameRes), strategy.secondsPerFloor)
        }
    }

    private fun renderTargetForm(state: TrainingUiState) {
        val type = state.activityType
        val kind = type.targetKind
        // The target-floors row depends on STAIRS itself, while the scheme card, step adjust,
        // barometer and climb-calories rows depend on usesFloors.
        binding.llTargetFloors.visibility = if (type == ActivityType.STAIRS) View.VISIBLE else View.GONE
        binding.llTargetDistance.visibility = when (type) {
            ActivityType.WALK, ActivityType.RUN, ActivityType.BIKE -> View.VISIBLE
            else -> View.GONE
        }
        binding.llTargetDuration.visibility =
            if (type == ActivityType.STAIRS) View.GONE else View.VISIBLE
        binding.llTargetReps.visibility = if (type == ActivityType.STRENGTH) View.VISIBLE else View.GONE
        binding.llSetsStepper.visibility = if (type == ActivityType.STRENGTH) View.VISIBLE else View.GONE

        binding.llWalkrunZone.visibility =
            if (type == ActivityType.WALK || type == ActivityType.RUN) View.VISIBLE else View.GONE
        binding.llBikeIntensity.visibility = if (type == ActivityType.BIKE) View.VISIBLE else View.GONE
        binding.llStrengthFocus.visibility = if (type == ActivityType.STRENGTH) View.VISIBLE else View.GONE
        binding.llClimbCaloriesRow.visibility = if (type.usesFloors) View.VISIBLE else View.GONE

        binding.cardScheme.visibility = if (type.usesFloors) View.VISIBLE else View.GONE
        binding.llStepAdjust.visibility = if (type.usesFloors) View.VISIBLE else View.GONE
        binding.llBarometerOption.visibility = when {
            !type.usesFloors -> View.GONE
            else -> View.VISIBLE
        }

        // The target title follows the type's targetKind rather than the type.
        binding.tvTargetKind.setText(
            when (kind) {
                TargetKind.FLOORS -> R.string.plan_target_floors_title
                TargetKind.DURATION -> R.string.plan_target_duration_title
                TargetKind.DISTANCE -> R.string.plan_target_distance_title
                TargetKind.SETS -> R.string.plan_target_sets_title
            }
        )
    }

    /**
     * Shows the plan split as single-trip floors, round trips and floors per set, next to the set
     * count and step adjustment.
     */
    private fun renderPlan(state: TrainingUiState) {
        binding.tvSetsValue.text = state.sets.toString()
        binding.tvSchemeSummary.text = getString(
            R.string.plan_scheme_summary_format,
            state.plan.singleTripFloors,
            state.plan.roundTrips,
            state.plan.floorsPerSet
        )
        binding.tvStepAdjustNote.text = getString(R.string.plan_step_adjust_note, state.stepAdjust)
    }

    private fun renderReminders(state: TrainingUiState) {
        // isChecked is written only when it differs from the state, so the change listener doesn't
        // fire when nothing changed.
        if (binding.swBarometerEnabled.isChecked != state.barometerEnabled) {
            binding.swBarometerEnabled.isChecked = state.barometerEnabled
        }
        if (binding.swHalfWay.isChecked != state.halfWayReminder) {
            binding.swHalfWay.isChecked = state.halfWayReminder
        }
    }

    private fun renderChecks(state: TrainingUiState) {
        // Progress is the number of checked items over the total number of items, for example 2 of
        // 4.
        binding.tvCheckProgress.text = getString(
            R.string.plan_check_progress_format,
            state.checkedItems.size,
            PreCheckItem.values().size
        )
        PreCheckItem.values().forEachIndexed { index, item ->
            checkButtons[index].isSelected = state.checkedItems.contains(item)
        }
    }

    private fun renderSummary(state: TrainingUiState) {
        val type = state.activityType
        val range = when (type) {
            ActivityType.STAIRS -> getString(
                R.string.plan_summary_stairs_format,
                state.plan.singleTripFloors,
                state.plan.roundTrips
            )
            ActivityType.WALK, ActivityType.RUN -> {
                // A positive distance is shown first. Otherwise the duration is shown with at
                // least 15 minutes, so targetMinutes 0 reads as 15.
                if (state.targetDistanceMeters > 0) {
                    getString(R.string.plan_summary_distance_format, metersToKmText(state.targetDistanceMeters))
                } else {
                    getString(R.string.plan_summary_duration_format, state.targetMinutes.coerceAtLeast(15))
                }
            }
            ActivityType.BIKE -> {
                if (state.targetDistanceMeters > 0) {
                    getString(R.string.plan_summary_distance_format, metersToKmText(state.targetDistanceMeters))
                } else {
                    // Cycling uses a 20-minute floor when no distance is set, so 12 reads as 20.
                    getString(R.string.plan_summary_duration_format, state.targetMinutes.coerceAtLeast(20))
                }
            }
            // Strength shows the set count and at least 8 reps, so targetReps 0 reads as 8.
            ActivityType.STRENGTH -> getString(
                R.string.plan_summary_sets_format,
                state.sets,
                state.targetReps.coerceAtLeast(8)
            )
        }
        val estStr = getString(R.string.plan_summary_estimate_format, state.estimatedMinutes)
        binding.tvSummaryLine.text = getString(
            R.string.plan_summary_line_format,
            getString(type.labelRes),
            range,
            estStr
        )
        // The bonus variant is used only when the contract bonus is positive, and it shows the
        // bonus next to the duel score.
        binding.tvEstimatedScore.text = if (state.estimatedContractBonus > 0) {
            getString(
                R.string.plan_estimated_score_bonus_format,
                state.estimatedDuelScore,
                state.estimatedContractBonus
            )
        } else {
            getString(R.string.plan_estimated_score_format, state.estimatedDuelScore)
        }
        binding.tvModeDesc.setText(state.mode.descRes)
    }

    /**
     * Needs a positive whole target in the target-floors field. Decimals are cut, so "12.7" plans
     * 12 floors. On success the plan split goes into the trip and round-trip fields under
     * bindingInputs, and a toast shows the floors per set.
     */
    private fun generatePlan() {
        val target = readIntOrNull(binding.etTargetFloors)
        if (target == null || target <= 0) {
            Toast.makeText(requireContext(), R.string.plan_scheme_invalid_toast, Toast.LENGTH_SHORT).show()
            return
        }
        val plan = viewModel.generatePlan(target)
        bindingInputs = true
        binding.etTripFloors.setText(plan.singleTripFloors.toString())
        binding.etRoundTrips.setText(plan.roundTrips.toString())
        bindingInputs = false
        Toast.makeText(
            requireContext(),
            getString(R.string.plan_scheme_generated_toast, plan.floorsPerSet),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun startTraining() {
        // Nothing happens before the view model has emitted a state.
        val state = viewModel.uiState.value ?: return
        val labels = TrainingLabels(
            site = siteLabel(state),
            feel = getString(state.feel.labelRes)
        )
        // The raw field values are validated by the view model, and a null plan means the inputs
        // were rejected.
        val plan = viewModel.prepareSession(readInputs(), labels)
        if (plan == null) {
            Toast.makeText(requireContext(), R.string.plan_invalid_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // The activity's result goes to sessionLauncher, which shows the saved toast.
        sessionLauncher.launch(
            TrainingSessionActivity.newIntent(
                requireContext(),
                activityType = plan.activityType,
                targetFloors = plan.targetFloors,
                totalSets = plan.totalSets,
                floorsPerSet = plan.floorsPerSet,
                targetMinutes = plan.targetMinutes,
                targetDistanceMeters = plan.targetDistanceMeters,
                targetReps = plan.targetReps,
                mode = plan.mode,
                site = plan.site,
                feel = plan.feel,
                intensityKey = plan.intensityKey,
                barometerEnabled = plan.barometerEnabled
            )
        )
    }

    /**
     * The site label gets the floor count for floor-based types, or only the scene name otherwise.
     * For every type except STAIRS, the pace zone, bike intensity or strength focus is then
     * appended.
     */
    private fun siteLabel(state: TrainingUiState): String {
        val site = state.site
        val base = if (state.activityType.usesFloors) {
            getString(R.string.plan_site_label_format, getString(site.nameRes), site.floors)
        } else {
            getString(R.string.plan_site_scene_label_format, getString(site.nameRes))
        }
        return when (state.activityType) {
            ActivityType.STAIRS -> base
            ActivityType.WALK, ActivityType.RUN ->
                getString(R.string.plan_site_with_focus_format, base, getString(state.walkRunPaceZone.labelRes))
            ActivityType.BIKE ->
                getString(R.string.plan_site_with_focus_format, base, getString(state.bikeIntensity.labelRes))
            ActivityType.STRENGTH ->
                getString(R.string.plan_site_with_focus_format, base, getString(state.strengthFocus.labelRes))
        }
    }

    /**
     * Every field is read as nullable, so blank or unparseable text reaches the view model as null
     * rather than 0.
     */
    private fun readInputs() = TrainingInput(
        targetFloors = readIntOrNull(binding.etTargetFloors),
        targetMinutes = readIntOrNull(binding.etTargetMinutes),
        targetDistanceMeters = readDistanceMetersOrNull(),
        targetCalories = readIntOrNull(binding.etTargetCalories),
        targetClimbMeters = readIntOrNull(binding.etTargetMeters),
        targetReps = readIntOrNull(binding.etTargetReps),
        singleTripFloors = readIntOrNull(binding.etTripFloors),
        roundTrips = readIntOrNull(binding.etRoundTrips),
        targetPaceSeconds = readIntOrNull(binding.etTargetPace),
        restMinutes = readIntOrNull(binding.etRestMinutes),
        stepAdjust = readIntOrNull(binding.etStepAdjust),
        waterReminderMinutes = readIntOrNull(binding.etWaterMinutes)
    )

    /**
     * Reads kilometres and returns whole meters, rounded to the nearest meter. For example, "2.5"
     * gives 2500. Negatives are clamped to 0, and blank or non-numeric text gives null.
     */
    private fun readDistanceMetersOrNull(): Int? {
        val km = binding.etTargetDistance.text?.toString()?.trim().orEmpty()
        if (km.isEmpty()) return null
        val value = km.toDoubleOrNull() ?: return null
        return Math.round(value * 1000.0).toInt().coerceAtLeast(0)
    }

    private fun readDistanceMetersOrDefault(fallback: Int): Int =
        readDistanceMetersOrNull() ?: fallback

    private fun metersToKmText(meters: Int): String {
        // Rounds to tenths of a kilometre and always prints one decimal. For example, 2550 m gives
        // 25.5, rounded to 26 tenths, which prints "2.6", and 1000 m prints "1.0".
        val tenths = (meters / 100.0).roundToInt()
        return "${tenths / 10}.${tenths % 10}"
    }

    private fun markSelected(buttons: List<Button>, index: Int) {
        // Exactly one button is selected when index is in range. An index of -1 or past the end
        // clears the whole group.
        buttons.forEachIndexed { i, b -> b.isSelected = i == index }
    }

    private fun readIntOrNull(view: EditText): Int? {
        val text = view.text?.toString()?.trim().orEmpty()
        // Parses as a double, then truncates toward zero, so "3.9" gives 3 and "-0.5" gives 0.
        // Non-numeric text gives null.
        return if (text.isEmpty()) null else text.toDoubleOrNull()?.toInt()
    }

    private fun readIntOrDefault(view: EditText, fallback: Int) = readIntOrNull(view) ?: fallback

    /**
     * Argument keys read in onViewCreated, and the result extra key read by sessionLauncher.
     */
    companion object {
        private const val ARG_ACTIVITY_TYPE = "arg_activity_type"
        private const val ARG_TARGET_FLOORS = "arg_target_floors"
        private const val EXTRA_CHECKED = "extra_checked"
    }
}
