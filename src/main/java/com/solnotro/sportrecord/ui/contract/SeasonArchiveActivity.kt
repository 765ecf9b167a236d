/*
 * Shows the season: the rank with its progress to the next one, career score, contracts met, win
 * days and sessions, this week's contract, and the archived contracts one row each. The button
 * opens ContractSetupActivity, and everything is read again in onResume so a contract signed there
 * shows on return.
 */
package com.solnotro.sportrecord.ui.contract

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.WeeklyContract
import com.solnotro.sportrecord.databinding.ActivitySeasonArchiveBinding
import com.solnotro.sportrecord.util.SystemBars

class SeasonArchiveActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySeasonArchiveBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is turned on before the layout is set, and the insets then pad only the
        // header at the top and the scroll container at the bottom, so the content stays clear of
        // both system bars.
        SystemBars.enableEdgeToEdge(this)
        binding = ActivitySeasonArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)

        binding.pageHeader.tvTitle.setText(R.string.season_archive_title)
        // The back arrow and the close button both just finish this screen.
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
        binding.btnSetupContract.setOnClickListener {
            // The setup screen is started without asking for a result; whatever it signs is picked
            // up by the render that runs in onResume.
            startActivity(ContractSetupActivity.newIntent(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this is the first draw as well as each
        // redraw on return.
        render()
    }

    private fun render() {
        val today = DateUtils.todayEpochDay()
        // Read before the profile: a contract left from an earlier week is archived by this call.
        val active = MockDuelSyncRepository.getActiveContract(today)
        val profile = MockDuelSyncRepository.getSeasonProfile()
        val rank = profile.rank

        // The pill shows the first two characters of the rank's title, or the whole title if it is
        // shorter.
        binding.tvRankBadgePill.text = getString(rank.titleRes).take(2)
        binding.tvRankBadgePill.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, rank.colorRes))
        binding.tvRankTitle.setText(rank.titleRes)
        binding.tvRankDesc.setText(rank.descRes)
        val next = rank.nextRank()
        // A null next rank means the top rank is reached, so no score gap is shown.
        binding.tvRankNext.text = if (next == null) {
            getString(R.string.me_rank_max_reached)
        } else {
            getString(R.string.me_rank_next_format, getString(next.titleRes), rank.scoreToNext(profile.totalCareerScore))
        }
        val track = binding.viewRankProgress.root
        // The ratio is later multiplied by the track's width, so with a ratio of 0.4 and a 500 px
        // track the fill is 200 px wide (toInt truncates).
        val ratio = rank.progressRatio(profile.totalCareerScore)
        // The track has no width before the first layout, so the fill is sized once it is laid out.
        track.post {
            val params = binding.viewRankProgress.progressFill.layoutParams
            params.width = (track.width * ratio).toInt()
            binding.viewRankProgress.progressFill.layoutParams = params
        }

        binding.tvStatCareer.text = profile.totalCareerScore.toString()
        binding.tvStatFulfilled.text = profile.fulfilledCount.toString()
        binding.tvStatWindays.text = profile.totalWinDaysCount.toString()
        // Only checked sessions count toward the season, as in the career score.
        binding.tvStatSessions.text = TrainingRepository.getRecords().count { it.checked }.toString()

        if (active == null) {
            binding.tvActiveContractInfo.setText(R.string.season_active_empty)
            binding.tvActiveContractMeta.visibility = View.GONE
        } else {
            binding.tvActiveContractInfo.text = metaText(active)
            binding.tvActiveContractMeta.text = breakdownText(active)
            binding.tvActiveContractMeta.visibility = View.VISIBLE
        }

        val archived = profile.archivedContracts
        // The empty card and the list are shown by the same check, so an empty archive shows the
        // card and an empty list.
        binding.cardHistoryEmpty.visibility = if (archived.isEmpty()) View.VISIBLE else View.GONE
        // render runs on every resume, so old rows are removed first; without this, each return
        // would add the whole archive again.
        binding.llContractHistory.removeAllViews()
        // A contract whose week key matches today's week is passed on as this week's, which
        // changes its status label.
        val currentWeek = DateUtils.weekKeyOf(today)
        // Rows are added in the order the profile lists the archived contracts.
        archived.forEach { binding.llContractHistory.addView(historyRow(it, it.weekKey == currentWeek)) }
    }

    /**
     * Used by both the active card and the history rows: the week key, the tier's title and the
     * bonus activity's label, filled into one format string.
     */
    private fun metaText(contract: WeeklyContract): String = getString(
        R.string.season_history_meta_format,
        contract.weekKey,
        getString(contract.contractTier.titleRes),
        getString(contract.bonusActivityType.labelRes),
    )

    /**
     * Earned against target score, achieved against target win days, then the fulfilment percent.
     */
    private fun breakdownText(contract: WeeklyContract): String = getString(
        R.string.season_history_breakdown_format,
        contract.totalEarnedScore,
        contract.targetScore,
        contract.achievedWinDays,
        contract.targetWinDays,
        contract.fulfillmentPercent,
    )

    /**
     * A met contract of this week is archived while it still runs, so it reads as in progress;
     * older ones read as met or missed.
     */
    private fun historyRow(contract: WeeklyContract, isCurrentWeek: Boolean): View {
        // The current week is tested before isFulfilled, so this week's row reads as in progress
        // whether or not it was met.
        val (statusRes, colorRes) = when {
            isCurrentWeek -> R.string.season_history_status_active to R.color.text_link
            contract.isFulfilled -> R.string.season_history_status_fulfilled to R.color.success
            else -> R.string.season_history_status_missed to R.color.text_tertiary
        }
        // The gap becomes each row's bottom margin, which separates the rows stacked in the
        // history list.
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_metric_tile)
            val pad = resources.getDimensionPixelSize(R.dimen.card_padding)
            setPadding(pad, pad, pad, pad)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { bottomMargin = gap }
            addView(text(metaText(contract), R.style.TextAppearance_SportHelper_Body))
            addView(text(breakdownText(contract), R.style.TextAppearance_SportHelper_Caption))
            // Only the status line is coloured, with the colour chosen together with its text
            // above.
            addView(text(getString(statusRes), R.style.TextAppearance_SportHelper_Badge).apply {
                setTextColor(ContextCompat.getColor(context, colorRes))
            })
        }
    }

    /**
     * The text appearance is applied before the text is set, and the style is passed as a resource
     * id.
     */
    private fun text(value: String, appearance: Int) = TextView(this).apply {
        TextViewCompat.setTextAppearance(this, appearance)
        text = value
    }

    companion object {
        /**
         * Builds the explicit intent that opens this screen; it carries no extras, because the
         * screen reads everything it shows from the repositories.
         */
        fun newIntent(context: Context): Intent = Intent(context, SeasonArchiveActivity::class.java)
    }
}
