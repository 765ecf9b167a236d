/*
 * Sets up this week's contract: a tier, the days to win against yesterday (3, 4 or 5) and a bonus
 * sport, prefilled from the active contract. The projection shows the score still needed per day
 * for the rest of the week. Signing goes through MockDuelSyncRepository.signContract, which keeps
 * the progress of a contract already signed this week; the button shows the sync, and the screen
 * closes with a toast once it succeeds.
 */
package com.solnotro.sportrecord.ui.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.ContractCalculator
import com.solnotro.sportrecord.data.train.ContractTier
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.WeeklyContract
import com.solnotro.sportrecord.databinding.ActivityContractSetupBinding
import com.solnotro.sportrecord.databinding.ViewSegmentButtonBinding
import com.solnotro.sportrecord.util.SystemBars

/**
 * tier, winDays and bonus hold the current choices; every click handler changes one of them and
 * calls render, which redraws all selection states and the projection from these fields alone.
 */
class ContractSetupActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContractSetupBinding

    /**
     * Read once when the activity is built, so the week key, the days remaining and the
     * active-contract lookup all use that day even if the screen stays open past midnight.
     */
    private val today = DateUtils.todayEpochDay()
    /** This week's contract when one is signed; its earned score counts toward the projection. */
    private var existing: WeeklyContract? = null
    /**
     * These defaults apply only when no contract is active this week; onCreate overwrites all
     * three from the active one.
     */
    private var tier = ContractTier.DISCIPLINE_600
    private var winDays = WeeklyContract.DEFAULT_TARGET_WIN_DAYS
    private var bonus = ActivityType.DEFAULT

    /**
     * Filled in onCreate with one inflated button per ActivityType.ALL entry; render walks it to
     * mark just the chosen bonus sport.
     */
    private val bonusButtons = mutableMapOf<ActivityType, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityContractSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)

        binding.pageHeader.tvTitle.setText(R.string.contract_setup_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        // also copies the active contract's choices into the selection state and still yields the
        // contract, so existing stays null only when there is none.
        existing = MockDuelSyncRepository.getActiveContract(today)?.also {
            tier = it.contractTier
            winDays = it.targetWinDays
            bonus = it.bonusActivityType
        }
        binding.tvContractWeek.text = getString(
            R.string.contract_setup_week_format,
            DateUtils.weekKeyOf(today),
            DateUtils.daysRemainingInWeek(today),
        )
        binding.tvContractExistingReceipt.visibility = if (existing == null) View.GONE else View.VISIBLE
        existing?.let {
            binding.tvContractExistingReceipt.text =
                getString(R.string.contract_setup_existing_receipt_format, it.syncReceiptNo)
        }
        binding.btnSignContract.setText(
            if (existing == null) R.string.contract_setup_submit else R.string.contract_setup_resubmit
        )

        binding.btnTierWarmup.setOnClickListener { tier = ContractTier.WARMUP_300; render() }
        binding.btnTierDiscipline.setOnClickListener { tier = ContractTier.DISCIPLINE_600; render() }
        binding.btnTierElite.setOnClickListener { tier = ContractTier.ELITE_1000; render() }
        // Each button is paired with its day count, which sets both its label and the value stored
        // on click, so the label and winDays cannot disagree.
        listOf(binding.btnWindays3 to 3, binding.btnWindays4 to 4, binding.btnWindays5 to 5).forEach { (button, days) ->
            button.text = getString(R.string.contract_windays_format, days)
            button.setOnClickListener { winDays = days; render() }
        }
        // Inflating with attachToParent true adds each button to llBonusSports in the order of
        // ActivityType.ALL.
        ActivityType.ALL.forEach { type ->
            val button = ViewSegmentButtonBinding.inflate(layoutInflater, binding.llBonusSports, true).root
            button.setText(type.labelRes)
            button.setOnClickListener { bonus = type; render() }
            bonusButtons[type] = button
        }
        binding.btnSignContract.setOnClickListener { sign() }
        // The first render marks the prefilled or default choices as selected before any tap.
        render()
    }

    private fun render() {
        binding.btnTierWarmup.isSelected = tier == ContractTier.WARMUP_300
        binding.btnTierDiscipline.isSelected = tier == ContractTier.DISCIPLINE_600
        binding.btnTierElite.isSelected = tier == ContractTier.ELITE_1000
        binding.tvTierDesc.setText(tier.descRes)
        binding.btnWindays3.isSelected = winDays == 3
        binding.btnWindays4.isSelected = winDays == 4
        binding.btnWindays5.isSelected = winDays == 5
        bonusButtons.forEach { (type, button) -> button.isSelected = type == bonus }

        // Re-signing keeps the week's earned score, so only the rest of the new target is spread
        // over the days left, today included.
        val remaining = tier.targetScore - (existing?.totalEarnedScore ?: 0)
        // If the chosen tier's target were 600 and the week had already earned 250,
        // projectedDailyScore would receive 350; remaining can be zero or negative once the earned
        // score reaches the new target, and it is passed on as is.
        val daily = ContractCalculator.projectedDailyScore(remaining, DateUtils.daysRemainingInWeek(today))
        binding.tvProjectionDaily.text = getString(R.string.contract_setup_projection_format, daily)
        // Integer ceiling division: with a hypothetical 10 points per floor, a daily score of 95
        // gives (95 + 9) / 10 = 10 floors, so a partial floor counts as a whole one.
        val floors = (daily + DuelCalculator.SCORE_PER_FLOOR - 1) / DuelCalculator.SCORE_PER_FLOOR
        binding.tvProjectionEquiv.text = getString(R.string.contract_setup_equiv_format, floors)
    }

    /**
     * Built from the current selections, storing the tier and the bonus sport by their keys rather
     * than as enum values.
     */
    private fun sign() {
        val contract = WeeklyContract(
            weekKey = DateUtils.weekKeyOf(today),
            tier = tier.key,
            targetScore = tier.targetScore,
            targetWinDays = winDays,
            bonusActivity = bonus.key,
        )
        // onLoading disables the sign button and shows the syncing text, so a second tap cannot
        // start another sign while one is running; the success toast uses the application context,
        // so it stays valid after finish closes this activity.
        MockDuelSyncRepository.signContract(
            contract,
            today,
            onLoading = {
                binding.btnSignContract.isEnabled = false
                binding.btnSignContract.setText(R.string.contract_setup_syncing)
            },
            onSuccess = { signed ->
                Toast.makeText(
                    applicationContext,
                    getString(R.string.contract_setup_signed_toast, signed.syncReceiptNo),
                    Toast.LENGTH_SHORT,
                ).show()
                finish()
            },
        )
    }

    /**
     * Carries no extras: the screen reads its starting state from MockDuelSyncRepository, not from
     * the intent.
     */
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ContractSetupActivity::class.java)
    }
}
