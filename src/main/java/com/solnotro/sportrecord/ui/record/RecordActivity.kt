/*
 * The records page reached from the Duel tools: this month's floors per day as bars, the share of
 * each training mode this month as a donut with its legend, the streak heatmap of checked floors,
 * and the best single sessions. Each part shows its empty text when there is nothing to show.
 * Everything is computed once in onCreate from the stored records, as ReviewActivity does.
 */
package com.solnotro.sportrecord.ui.record

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingCalculator.StatsPeriod
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile
import com.solnotro.sportrecord.databinding.ActivityRecordBinding
import com.solnotro.sportrecord.databinding.ViewStatsBestCardBinding
import com.solnotro.sportrecord.util.AppPrefs
import com.solnotro.sportrecord.util.ClimbFormat
import com.solnotro.sportrecord.util.SystemBars
import kotlin.math.roundToInt

class RecordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)

        binding.pageHeader.tvTitle.setText(R.string.honor_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        val today = DateUtils.todayEpochDay()
        renderMonth(records, profile, today)
        renderModes(records, today)
        binding.heatmap.setData(TrainingCalculator.checkedFloorsByDay(records), today)
        renderBest(records, profile)
    }

    /** One bar per day of this month; days after today count nothing, as in statsSummary. */
    private fun renderMonth(records: List<TrainingRecord>, profile: UserProfile, today: Long) {
        val summary = TrainingCalculator.statsSummary(records, profile, StatsPeriod.MONTH, today, today)
        val floorsByDay = TrainingCalculator.floorsByDay(records.filter { it.dateEpochDay <= today })
        val floors = summary.buckets.map { floorsByDay[it.startEpochDay] ?: 0 }
        binding.chartBar.setData(floors, summary.buckets.map { it.label })
        val total = floors.sum()
        binding.tvMonthSummary.text = if (total == 0) {
            getString(R.string.honor_month_empty)
        } else {
            "$total ${getString(R.string.honor_month_unit)}"
        }
    }

    private fun renderModes(records: List<TrainingRecord>, today: Long) {
        val slices = TrainingCalculator.modeDistribution(records, StatsPeriod.MONTH, today, today)
        val empty = slices.isEmpty()
        binding.tvModeEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.chartDonut.visibility = if (empty) View.GONE else View.VISIBLE
        binding.llLegend.visibility = if (empty) View.GONE else View.VISIBLE
        binding.llLegend.removeAllViews()
        if (empty) return
        val total = slices.sumOf { it.sessions }
        val colors = slices.map { MODE_COLORS.getValue(TrainMode.fromKey(it.mode)) }
        binding.chartDonut.setData(
            slices.map { it.sessions.toFloat() },
            getString(R.string.honor_mode_center_value_format, total),
            getString(R.string.honor_mode_center_caption),
            colors,
        )
        val dot = resources.getDimensionPixelSize(R.dimen.heatmap_cell_size) / 2
        slices.forEachIndexed { index, slice ->
            val row = TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_Body)
                gravity = Gravity.CENTER_VERTICAL
                text = getString(
                    R.string.honor_mode_count_format,
                    getString(TrainMode.fromKey(slice.mode).labelRes),
                    slice.sessions,
                    (slice.sessions * 100f / total).roundToInt(),
                )
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.spacing_sm)
            }
            // The dot takes the slice's colour, so the legend always matches the ring.
            val marker = ContextCompat.getDrawable(this, R.drawable.bg_legend_orange)!!.mutate()
            marker.setBounds(0, 0, dot, dot)
            marker.setTintList(ColorStateList.valueOf(ContextCompat.getColor(this, colors[index])))
            row.setCompoundDrawables(marker, null, null, null)
            binding.llLegend.addView(
                row,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT),
            )
        }
    }

    /** Only the bests above zero get a card, so sessions without floors show no "0 floors". */
    private fun renderBest(records: List<TrainingRecord>, profile: UserProfile) {
        val best = TrainingCalculator.bestRecords(records, profile)
        val climb = if (AppPrefs.usesFeet) {
            getString(R.string.honor_best_climb_feet_format, ClimbFormat.metersToFeet(best.maxClimbMeters))
        } else {
            getString(R.string.honor_best_climb_format, best.maxClimbMeters)
        }
        val cards = listOfNotNull(
            Triple(R.drawable.ic_stat_best_floors, R.string.honor_best_floors, getString(R.string.honor_best_floors_format, best.mostFloors))
                .takeIf { best.mostFloors > 0 },
            Triple(R.drawable.ic_stat_best_time, R.string.honor_best_longest, getString(R.string.honor_best_longest_format, best.longestMinutes))
                .takeIf { best.longestMinutes > 0 },
            Triple(R.drawable.ic_stat_max_climb, R.string.honor_best_climb, climb).takeIf { best.maxClimbMeters > 0 },
        )
        val empty = cards.isEmpty()
        binding.tvBestEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.scrollBest.visibility = if (empty) View.GONE else View.VISIBLE
        binding.llBestRow.removeAllViews()
        val gap = resources.getDimensionPixelSize(R.dimen.card_gap)
        cards.forEach { (icon, label, value) ->
            val card = ViewStatsBestCardBinding.inflate(layoutInflater, binding.llBestRow, true)
            (card.root.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = gap
            card.ivBestIcon.setImageResource(icon)
            card.tvBestLabel.setText(label)
            card.tvBestValue.text = value
        }
    }

    private companion object {
        val MODE_COLORS = mapOf(
            TrainMode.FREE to R.color.brand_orange_500,
            TrainMode.TARGET to R.color.brand_orange_300,
            TrainMode.INTERVAL to R.color.brand_orange_800,
        )
    }
}
