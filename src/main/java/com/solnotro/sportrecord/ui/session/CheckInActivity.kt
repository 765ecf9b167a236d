/*
 * Shows the check-in screen for a finished session, then saves it. newIntent packs a
 * CheckInPayload into Intent extras, and readPayload rebuilds it when the screen is created. The
 * user picks a feel level (0 light, 1 medium, 2 hard) in the view model, and every change
 * re-renders the result panel: score plus bonus, a duel against yesterday that counts this unsaved
 * record, and a contract hint. Saving stores the note, calls saveAndSettle, shows a toast chosen
 * from the settlement result, and returns EXTRA_CHECKED with RESULT_OK before closing.
 */
package com.solnotro.sportrecord.ui.session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ActivityCheckInBinding
import com.solnotro.sportrecord.util.SystemBars

/**
 * 打卡页：展示本次快记成绩、录入体感、添加备注、保存记录（必要时完成契约逻辑）。
 */
class CheckInActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before bindActions and observeState run, so renderResult and save can
     * always read it.
     */
    private lateinit var payload: CheckInPayload

    private val viewModel: CheckInViewModel by viewModels()
    private lateinit var binding: ActivityCheckInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBars.enableEdgeToEdge(this)
        binding = ActivityCheckInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)

        binding.pageHeader.tvTitle.setText(R.string.checkin_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        payload = readPayload()
        // Only on first creation, because a view model from viewModels() survives configuration
        // changes; seeding again after recreation would overwrite the intensity already held
        // there.
        if (savedInstanceState == null) {
            viewModel.initIntensity(payload.intensityKey)
        }

        bindActions()
        observeState()

        // Renders once right away so the panel is filled even before the observer fires; if
        // uiState has no value yet, feel index 1 (medium) is used.
        val state = viewModel.uiState.value
        renderResult(state?.feelIndex ?: CheckInUiState.DEFAULT_FEEL_INDEX)
    }

    /** 从 Intent extra 中读取本次训练载荷；强度为空时回退为 "medium"。 */
    private fun readPayload(): CheckInPayload {
        val floors = intent.getIntExtra(EXTRA_FLOORS, 0)
        val durationSeconds = intent.getLongExtra(EXTRA_DURATION_SECONDS, 0)
        // Sets and total sets default to 1 when the extra is absent, while floors, distance and
        // calories default to 0.
        val sets = intent.getIntExtra(EXTRA_SETS, 1)
        val totalSets = intent.getIntExtra(EXTRA_TOTAL_SETS, 1)
        // -1 marks "no step count", matching newIntent, which writes payload.steps ?: -1; any
        // negative value read here becomes null.
        val steps = intent.getIntExtra(EXTRA_STEPS, -1).takeIf { it >= 0 }
        val climbMeters = intent.getIntExtra(EXTRA_CLIMB_METERS, 0)
        val calories = intent.getIntExtra(EXTRA_CALORIES, 0)
        val mode = intent.getStringExtra(EXTRA_MODE).orEmpty()
        val site = intent.getStringExtra(EXTRA_SITE).orEmpty()
        val feel = intent.getStringExtra(EXTRA_FEEL).orEmpty()
        val activityType = ActivityType.fromKey(intent.getStringExtra(EXTRA_ACTIVITY))
        val distanceMeters = intent.getIntExtra(EXTRA_DISTANCE_METERS, 0)
        // A missing or blank intensity, including whitespace only, falls back to "medium".
        val intensityKey = intent.getStringExtra(EXTRA_INTENSITY)
            .orEmpty()
            .ifBlank { "medium" }
        return CheckInPayload(
            floors = floors,
            durationSeconds = durationSeconds,
            sets = sets,
            totalSets = totalSets,
            steps = steps,
            climbMeters = climbMeters,
            calories = calories,
            mode = mode,
            site = site,
            feel = feel,
            activityType = activityType,
            distanceMeters = distanceMeters,
            intensityKey = intensityKey,
        )
    }

    /** 绑定体感选择与两个保存按钮的点击事件。 */
    private fun bindActions() {
        // These indices must match the isSelected checks in observeState and the feelIndex passed
        // to the preview methods.
        binding.btnFeelLight.setOnClickListener { viewModel.selectFeel(0) }
        binding.btnFeelMedium.setOnClickListener { viewModel.selectFeel(1) }
        binding.btnFeelHard.setOnClickListener { viewModel.selectFeel(2) }

        // Both buttons go through the same save path; checked picks the toast and the flag returned
        // to the caller, and is stored as the record's checked.
        binding.btnSaveChecked.setOnClickListener { save(checked = true) }
        binding.btnSaveOnly.setOnClickListener { save(checked = false) }
    }

    /** 订阅 UI 状态，体感选中变化时重新渲染结算面板（活动类型 × 体感 × 契约加成）。 */
    private fun observeState() {
        // Bound to this activity's lifecycle, so updates arrive only while the screen is started,
        // and each one re-renders the whole panel.
        viewModel.uiState.observe(this) { state ->
            binding.btnFeelLight.isSelected = state.feelIndex == 0
            binding.btnFeelMedium.isSelected = state.feelIndex == 1
            binding.btnFeelHard.isSelected = state.feelIndex == 2
            renderResult(state.feelIndex)
        }
    }

    /** 按当前活动类型渲染「本次表现卡 + 智能打卡回执 + 契约加成预览」三个区域。 */
    private fun renderResult(feelIndex: Int) {
        val totalSec = payload.durationSeconds
        // Integer division splits the seconds, for example 125 s gives 2 minutes and 5 seconds.
        val minutes = totalSec / 60
        val seconds = totalSec % 60
        binding.tvResultDuration.text = getString(R.string.checkin_result_duration_format, minutes, seconds)

        // The primary metric depends on the activity type: floors for stairs, distance in km for
        // walk, run and bike, set count for strength; tvResultFloors is reused for all three.
        when (payload.activityType) {
            ActivityType.STAIRS -> {
                binding.tvResultPrimaryLabel.setText(R.string.checkin_result_floors)
                binding.tvResultFloors.text =
                    getString(R.string.checkin_result_floors_format, payload.floors)
            }

            ActivityType.WALK, ActivityType.RUN, ActivityType.BIKE -> {
                binding.tvResultPrimaryLabel.setText(R.string.checkin_result_distance)
                binding.tvResultFloors.text =
                    getString(R.string.checkin_result_distance_km_format, metersToKmText(payload.distanceMeters))
            }

            ActivityType.STRENGTH -> {
                binding.tvResultPrimaryLabel.setText(R.string.checkin_result_sets)
                binding.tvResultFloors.text =
                    getString(R.string.checkin_result_sets_count_format, payload.sets)
            }
        }

        val (dailyScore, bonusAmount) = viewModel.previewScoreAndBonus(payload, feelIndex)
        // The displayed score adds the contract bonus to the daily score, so it equals dailyScore
        // when the bonus is 0.
        val gameScore = dailyScore + bonusAmount
        binding.tvResultScoreLabel.setText(R.string.checkin_result_score)
        binding.tvResultSets.text = getString(R.string.checkin_result_score_format, gameScore)
        binding.tvResultCalories.text = getString(R.string.checkin_result_calories_format, payload.calories)

        // ===== 智能打卡回执：本次 record 加入后，与「昨日」相比当前状态 =====
        val previewRecord = viewModel.previewRecord(payload, feelIndex)
        // List plus builds a new list, so the duel is computed as if this session were saved,
        // without writing it to the repository.
        val allRecords = TrainingRepository.getRecords() + previewRecord
        val duel = DuelCalculator.todayDuel(
            records = allRecords,
            todayEpochDay = DateUtils.todayEpochDay(),
            opponent = DuelCalculator.Opponent.YESTERDAY,
            profile = TrainingRepository.getProfile(),
        )
        // Checks run in order: no opponent first, then leading (shows diff), then tie; otherwise
        // lagging shows gapToTie, the points still needed to draw.
        binding.tvCheckinDuelStatus.text = when {
            !duel.hasOpponent -> getString(R.string.checkin_duel_no_opponent)
            duel.isWinning -> getString(R.string.checkin_duel_leading, duel.diff)
            duel.isTie -> getString(R.string.checkin_duel_tie)
            else -> getString(R.string.checkin_duel_lagging, duel.gapToTie)
        }

        // ===== 契约加成提示卡 =====
        val activeContract = MockDuelSyncRepository.getActiveContract(DateUtils.todayEpochDay())
        // No active contract today gives the none hint. A positive bonus means this activity
        // earned it, so the label is this activity's type. Otherwise a contract exists but the
        // bonus went elsewhere, and the hint names the contract's bonus activity type instead.
        binding.tvCheckinContractBonus.text = when {
            activeContract == null -> getString(R.string.checkin_contract_none_hint)
            bonusAmount > 0 -> getString(
                R.string.checkin_contract_bonus_format,
                getString(payload.activityType.labelRes),
                dailyScore,
                bonusAmount,
            )
            else -> getString(
                R.string.checkin_contract_normal_format,
                dailyScore,
                getString(activeContract.bonusActivityType.labelRes),
            )
        }
    }

    /**
     * 写入备注并执行 [CheckInViewModel.saveAndSettle]，按结算结果弹出提示，
     * 再以 `checked` 标记回传结果并关闭页面。
     */
    private fun save(checked: Boolean) {
        // The note is pushed into the view model before saveAndSettle runs; a null editor text
        // becomes an empty string.
        viewModel.setNote(binding.etNote.text?.toString().orEmpty())

        val result = viewModel.saveAndSettle(payload, checked)
        // An unchecked save always gets the plain saved toast whatever the result holds; a
        // contract completed by this save takes precedence over flipping to a win against
        // yesterday.
        val info = when {
            !checked -> getString(R.string.checkin_saved_only_toast)
            result.contractCompletedNow -> getString(
                R.string.checkin_contract_completed_toast,
                result.receiptNo,
            )
            result.flippedToWinVsYesterday -> getString(
                R.string.checkin_settlement_win_toast,
                result.receiptNo,
                result.totalScore,
            )
            else -> getString(
                R.string.checkin_settlement_toast,
                result.receiptNo,
                result.totalScore,
            )
        }
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()

        // Only the checked flag is returned; the caller reads it through EXTRA_CHECKED.
        val resultIntent = Intent().apply {
            putExtra(EXTRA_CHECKED, checked)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /** 米数转为保留一位小数的公里文本（四舍五入）。 */
    private fun metersToKmText(meters: Int): String {
        // Rounds to tenths of a kilometre before splitting into whole and fractional digits, for
        // example 1250 m becomes 12.5, rounds to 13 and shows "1.3", and 999 m rounds to 10 and
        // shows "1.0".
        val x10 = Math.round(meters / 100.0).toInt()
        return "${x10 / 10}.${x10 % 10}"
    }

    companion object {
        /**
         * The keys are private, so newIntent is the only way to build an intent that readPayload
         * can read back.
         */
        private const val EXTRA_FLOORS = "extra_floors"
        private const val EXTRA_DURATION_SECONDS = "extra_duration_seconds"
        private const val EXTRA_SETS = "extra_sets"
        private const val EXTRA_TOTAL_SETS = "extra_total_sets"
        private const val EXTRA_STEPS = "extra_steps"
        private const val EXTRA_CLIMB_METERS = "extra_climb_meters"
        private const val EXTRA_CALORIES = "extra_calories"
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_SITE = "extra_site"
        private const val EXTRA_FEEL = "extra_feel"
        private const val EXTRA_ACTIVITY = "extra_activity"
        private const val EXTRA_DISTANCE_METERS = "extra_distance_meters"
        private const val EXTRA_INTENSITY = "extra_intensity"

        /** 回传「用户是否在打卡页点了『保存记录』」。 */
        const val EXTRA_CHECKED: String = "extra_checked"

        /**
         * Each key here must be written with the type readPayload reads: durationSeconds is a
         * Long, read with getLongExtra, and a null steps value is written as -1.
         */
        fun newIntent(context: Context, payload: CheckInPayload): Intent = Intent(context, CheckInActivity::class.java)
            .putExtra(EXTRA_FLOORS, payload.floors)
            .putExtra(EXTRA_DURATION_SECONDS, payload.durationSeconds)
            .putExtra(EXTRA_SETS, payload.sets)
            .putExtra(EXTRA_TOTAL_SETS, payload.totalSets)
            .putExtra(EXTRA_STEPS, payload.steps ?: -1)
            .putExtra(EXTRA_CLIMB_METERS, payload.climbMeters)
            .putExtra(EXTRA_CALORIES, payload.calories)
            .putExtra(EXTRA_MODE, payload.mode)
            .putExtra(EXTRA_SITE, payload.site)
            .putExtra(EXTRA_FEEL, payload.feel)
            .putExtra(EXTRA_ACTIVITY, payload.activityType.key)
            .putExtra(EXTRA_DISTANCE_METERS, payload.distanceMeters)
            .putExtra(EXTRA_INTENSITY, payload.intensityKey)
    }
}
