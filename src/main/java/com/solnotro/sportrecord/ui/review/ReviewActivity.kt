/*
 * Compares training load over the last seven days with the seven days before them, and offers to
 * send a suggested target floor count to the main screen. onCreate sets up the layout and insets,
 * then calls render. render reads all records once, builds two WindowLoad values through
 * TrainingCalculator.windowLoad, and hands them to the three render helpers. renderAdvice stores
 * the suggestion in suggestFloors. applySuggestion reads it later when the button is tapped, and
 * either passes the floors to MainActivity or asks it to open the add form.
 */
package com.solnotro.sportrecord.ui.review

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ActivityReviewBinding
import com.solnotro.sportrecord.databinding.ViewReviewWindowBoxBinding
import com.solnotro.sportrecord.ui.main.MainActivity
import com.solnotro.sportrecord.util.SystemBars

/**
 * 对战复盘：对比「近 7 日」与「前 7 日」
 * 提供一键将起跑建议写入目标层数
 */
class ReviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReviewBinding

    /**
     * Stays null until renderAdvice runs, and is reset to null when the recent window has no
     * sessions. applySuggestion treats null as 0.
     */
    private var suggestFloors: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)

        binding.pageHeader.tvTitle.setText(R.string.duelreview_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
        binding.btnApply.setOnClickListener { applySuggestion() }

        // Records are read only here, so the screen shows the data the repository held when it was
        // created.
        render()
    }

    private fun render() {
        val all = TrainingRepository.getRecords()
        val today = DateUtils.todayEpochDay()
        // The two windows sit next to each other: with today = 100, recent is 94–100 and previous
        // is 87–93, seven day numbers each.
        val recentStart = today - 6
        val recentEnd = today
        val prevStart = today - 13
        val prevEnd = today - 7

        val recent = TrainingCalculator.windowLoad(all, recentStart, recentEnd)
        val previous = TrainingCalculator.windowLoad(all, prevStart, prevEnd)

        renderWindow(binding.boxRecent, R.string.duelreview_recent_title, recent)
        renderWindow(binding.boxPrevious, R.string.duelreview_previous_title, previous)
        renderPace(recent, previous)
        renderAdvice(recent, previous, all)
    }

    private fun renderWindow(box: ViewReviewWindowBoxBinding, titleRes: Int, w: TrainingCalculator.WindowLoad) {
        box.tvWindowTitle.setText(titleRes)
        box.tvWindowFloors.text = getString(R.string.duelreview_floors_value_format, w.floors)
        box.tvWindowSessions.text = getString(R.string.duelreview_sessions_value_format, w.sessions)
        box.tvWindowDays.text = getString(R.string.duelreview_days_value_format, w.days)
    }

    private fun renderPace(recent: TrainingCalculator.WindowLoad, previous: TrainingCalculator.WindowLoad) {
        // secondsPerFloor may be null, and then the empty placeholder text is shown instead of a
        // value.
        val recentPace = recent.secondsPerFloor
        binding.tvPaceRecent.text =
            getString(
                R.string.duelreview_pace_recent_format,
                recentPace?.let { getString(R.string.duelreview_pace_value_format, it) } ?: getString(R.string.duelreview_pace_empty)
            )
        val prevPace = previous.secondsPerFloor
        binding.tvPacePrevious.text =
            getString(
                R.string.duelreview_pace_previous_format,
                prevPace?.let { getString(R.string.duelreview_pace_value_format, it) } ?: getString(R.string.duelreview_pace_empty)
            )

        val delta =
            if (recentPace != null && prevPace != null) {
                // Lower seconds per floor counts as faster, and the shown difference is always
                // positive. Example: recent 12, previous 15 shows faster by 3; recent 15, previous
                // 12 shows slower by 3.
                when {
                    recentPace < prevPace -> getString(R.string.duelreview_pace_faster_format, prevPace - recentPace)
                    recentPace > prevPace -> getString(R.string.duelreview_pace_slower_format, recentPace - prevPace)
                    else -> getString(R.string.duelreview_pace_even)
                }
            } else {
                getString(R.string.duelreview_pace_empty)
            }
        binding.tvPaceDelta.text = delta
    }

    private fun renderAdvice(recent: TrainingCalculator.WindowLoad, previous: TrainingCalculator.WindowLoad, all: List<TrainingRecord>) {
        // With no recent sessions the button stays enabled but is dimmed to 0.85. A tap then takes
        // the no-data path in applySuggestion, because suggestFloors is null.
        if (recent.sessions == 0) {
            binding.tvAdvice.setText(R.string.duelreview_advice_empty)
            binding.tvSuggest.text = ""
            binding.btnApply.isEnabled = true
            binding.btnApply.alpha = 0.85f
            suggestFloors = null
            return
        }
        binding.btnApply.alpha = 1f
        // The trend looks only at floors, not at sessions or days. With previous at 0 floors, any
        // recent floors above 0 reads as up.
        binding.tvAdvice.setText(
            when {
                recent.floors > previous.floors -> R.string.duelreview_advice_up
                recent.floors < previous.floors -> R.string.duelreview_advice_down
                else -> R.string.duelreview_advice_steady
            }
        )

        // 计算建议起跑层数
        val suggest = TrainingCalculator.suggestedNextFloors(all)
        // The suggestion is computed from every record, not only from the two windows.
        suggestFloors = suggest
        binding.tvSuggest.text = getString(R.string.duelreview_suggest_format, suggest)
        binding.btnApply.isEnabled = true
    }

    private fun applySuggestion() {
        // Both a missing suggestion and a suggestion of zero or less lead to the add-form path.
        val v = suggestFloors ?: 0
        if (v <= 0) {
            // 无记录：回到起跑并打开补记表单
            Toast.makeText(this, R.string.duelreview_apply_no_data_toast, Toast.LENGTH_SHORT).show()
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and drops any
            // activities above it. finish() then removes this screen as well.
            startActivity(
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(MainActivity.EXTRA_OPEN_LEDGER_ADD, true)
            )
            finish()
            return
        }
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(MainActivity.EXTRA_TARGET_FLOORS, v)
        )
        // The toast shows the floor count that was put into the intent extra.
        Toast.makeText(this, getString(R.string.duelreview_applied, v), Toast.LENGTH_SHORT).show()
        finish()
    }
}
