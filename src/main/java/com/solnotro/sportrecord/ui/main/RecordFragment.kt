/*
 * The ledger tab. It renders RecordViewModel's single RecordUiState: the range, mode, activity and
 * sort choices as selected buttons, the totals grid, the review card and the list of records (or
 * its empty card). Each search, filter and sort control only calls the view model, and the new
 * state comes back through uiState. Search labels in the shown language go to the view model
 * first, so a search for a translated activity or mode name matches. The add dialog
 * (dialog_add_record) previews the score as the user types and saves through addRecordAndSettle;
 * a long press on a row asks before deleting the record. The argument "arg_open_add" or
 * openAddRecordDialog opens the add dialog.
 */
package com.solnotro.sportrecord.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.RecordSort
import com.solnotro.sportrecord.data.train.RecordTimeRange
import com.solnotro.sportrecord.data.train.SearchLabels
import com.solnotro.sportrecord.data.train.TrainMode
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.FragmentRecordBinding
import com.solnotro.sportrecord.databinding.ViewSegmentButtonBinding
import com.solnotro.sportrecord.ui.widget.TabPageArt
import com.solnotro.sportrecord.util.dp
import java.util.Locale

class RecordFragment : Fragment(R.layout.fragment_record) {

    private val viewModel: RecordViewModel by viewModels()

    /** Set in onViewCreated and cleared in onDestroyView. */
    private var _binding: FragmentRecordBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRecordBinding.bind(view)

        TabPageArt.bindHero(
            binding.tabHeroArt.root,
            R.drawable.img_tab_bg_ledger,
            R.string.tab_hero_ledger_subtitle,
            R.drawable.ic_deco_stopwatch
        )

        // Records store keys ("run", "free"); these labels let a search typed in the shown
        // language find them too.
        viewModel.setSearchLabels(
            SearchLabels(
                activity = ActivityType.ALL.associate { it.key to getString(it.labelRes) },
                mode = TrainMode.values().associate { it.key to getString(it.labelRes) }
            )
        )
        binding.etSearch.doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }

        rangeButtons().forEach { (button, range) -> button.setOnClickListener { viewModel.selectTimeRange(range) } }
        modeButtons().forEach { (button, mode) -> button.setOnClickListener { viewModel.selectModeFilter(mode) } }
        sortButtons().forEach { (button, sort) -> button.setOnClickListener { viewModel.selectSort(sort) } }
        // "All" first, then one option per activity type; the tag holds the type (null for all).
        (listOf<ActivityType?>(null) + ActivityType.ALL).forEach { type ->
            ViewSegmentButtonBinding.inflate(layoutInflater, binding.llTypeOptions, true).root.apply {
                text = if (type == null) getString(R.string.ledger_type_all) else getString(type.labelRes)
                tag = type
                setOnClickListener { viewModel.selectActivityFilter(type) }
            }
        }

        // The summary button clears the search box and every filter, so the grid and review
        // cover all records again.
        binding.btnSummary.setOnClickListener {
            binding.etSearch.text.clear()
            viewModel.resetFilters()
            toast(getString(R.string.ledger_summary_done_toast))
        }
        binding.btnApplyReview.setOnClickListener { applyReviewPlan() }
        binding.btnAdd.setOnClickListener { showAddRecordDialog() }
        binding.btnAddFromEmpty.setOnClickListener { showAddRecordDialog() }

        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }

        // MainActivity sets this argument when it creates the tab to add a record; it is removed
        // once used so a recreated view does not open the dialog again.
        val args = arguments
        if (args != null && args.getBoolean(ARG_OPEN_ADD, false)) {
            args.remove(ARG_OPEN_ADD)
            showAddRecordDialog()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Records added on other tabs show up when this tab is shown again.
        if (!hidden) viewModel.refresh()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /** Opens the add-record dialog; before the view exists, the argument opens it later. */
    fun openAddRecordDialog() {
        if (_binding == null) {
            (arguments ?: Bundle().also { arguments = it }).putBoolean(ARG_OPEN_ADD, true)
            return
        }
        showAddRecordDialog()
    }

    private fun rangeButtons() = listOf(
        binding.btnRangeWeek to RecordTimeRange.WEEK,
        binding.btnRangeMonth to RecordTimeRange.MONTH,
        binding.btnRangeAll to RecordTimeRange.ALL
    )

    private fun modeButtons() = listOf(
        binding.btnModeAll to null,
        binding.btnModeFree to TrainMode.FREE,
        binding.btnModeTarget to TrainMode.TARGET,
        binding.btnModeInterval to TrainMode.INTERVAL
    )

    private fun sortButtons() = listOf(
        binding.btnSortLatest to RecordSort.LATEST,
        binding.btnSortScore to RecordSort.SCORE,
        binding.btnSortLongest to RecordSort.LONGEST,
        binding.btnSortFarthest to RecordSort.FARTHEST
    )

    private fun render(state: RecordUiState) {
        rangeButtons().forEach { (button, range) -> button.isSelected = range == state.timeRange }
        modeButtons().forEach { (button, mode) -> button.isSelected = mode == state.modeFilter }
        sortButtons().forEach { (button, sort) -> button.isSelected = sort == state.sort }
        for (i in 0 until binding.llTypeOptions.childCount) {
            val option = binding.llTypeOptions.getChildAt(i)
            option.isSelected = option.tag == state.activityFilter
        }
        renderMetrics(state)
        renderReview(state)
        renderList(state)
    }

    /** Totals of the filtered records as tiles, three to a row; a single line when there are none. */
    private fun renderMetrics(state: RecordUiState) {
        val grid = binding.llMetricGrid
        grid.removeAllViews()
        val totals = state.totals
        if (totals.sessions == 0) {
            grid.addView(TextView(requireContext()).apply {
                setText(R.string.ledger_metric_empty)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_Caption)
            })
            return
        }
        val tiles = listOf(
            R.string.ledger_metric_sessions to totals.sessions.toString(),
            R.string.ledger_metric_minutes to totals.minutes.toString(),
            R.string.ledger_metric_distance to formatKm(totals.distanceMeters),
            R.string.ledger_metric_floors to totals.floors.toString(),
            R.string.ledger_metric_calories to totals.calories.toString()
        )
        val gap = resources.getDimensionPixelSize(R.dimen.card_gap)
        tiles.chunked(METRIC_COLUMNS).forEachIndexed { rowIndex, rowTiles ->
            val row = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
            rowTiles.forEachIndexed { i, (labelRes, value) ->
                row.addView(
                    buildMetricTile(labelRes, value),
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        if (i > 0) marginStart = gap
                    }
                )
            }
            // A short last row keeps its tiles at the same width as the full rows above.
            repeat(METRIC_COLUMNS - rowTiles.size) {
                row.addView(View(requireContext()), LinearLayout.LayoutParams(0, 0, 1f).apply { marginStart = gap })
            }
            grid.addView(row, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { if (rowIndex > 0) topMargin = gap })
        }
    }

    private fun buildMetricTile(labelRes: Int, value: String): LinearLayout = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.bg_record_metric)
        val pad = context.dp(10)
        setPadding(pad, pad, pad, pad)
        addView(TextView(context).apply {
            text = value
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_MetricValue)
        })
        addView(TextView(context).apply {
            setText(labelRes)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_MetricLabel)
        })
    }

    private fun renderReview(state: RecordUiState) {
        val review = state.review
        val dominant = review.dominantType
        binding.tvReviewBadge.isVisible = dominant != null
        binding.tvReviewBadge.text = dominant?.let { getString(it.labelRes) }.orEmpty()
        binding.tvReviewBest.text = getString(R.string.ledger_review_score_format, review.bestScore)
        binding.tvReviewAvg.text = getString(R.string.ledger_review_score_format, review.avgScore)
        binding.tvReviewShare.isVisible = dominant != null
        binding.tvReviewShare.text = dominant?.let {
            getString(R.string.ledger_review_share_format, getString(it.labelRes), review.dominantShare)
        }.orEmpty()
        binding.tvReviewHint.text = if (review.sessions == 0) {
            getString(R.string.ledger_review_empty)
        } else {
            getString(R.string.ledger_review_summary_format, review.sessions)
        }
    }

    private fun renderList(state: RecordUiState) {
        binding.tvDetailCount.text = getString(R.string.ledger_detail_count_format, state.records.size, state.totals.sessions)
        binding.cardDetailEmpty.isVisible = state.isFilteredEmpty
        binding.cardDetailList.isVisible = !state.isFilteredEmpty
        val list = binding.llDetailList
        list.removeAllViews()
        state.records.forEachIndexed { i, record ->
            if (i > 0) {
                list.addView(View(requireContext()).apply {
                    setBackgroundResource(R.color.divider)
                }, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.divider_height)
                ).apply {
                    val margin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                    topMargin = margin; bottomMargin = margin
                })
            }
            list.addView(buildRecordRow(record))
        }
    }

    /** One row: date and activity, metric and time (and the note), score at the end. */
    private fun buildRecordRow(record: TrainingRecord): LinearLayout = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val info = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = rowTitle(record)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_Title)
            })
            addView(TextView(context).apply {
                text = getString(
                    R.string.ledger_detail_row_stat_format,
                    metricText(record),
                    getString(
                        R.string.ledger_detail_time_format,
                        (record.durationSeconds / 60).toInt(),
                        (record.durationSeconds % 60).toInt()
                    )
                )
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_Caption)
            })
            if (record.note.isNotBlank()) {
                addView(TextView(context).apply {
                    text = record.note
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_Caption)
                })
            }
        }
        addView(info, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            text = getString(R.string.ledger_detail_row_score_format, viewModel.scoreOf(record))
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_SportHelper_MetricCompact)
        })
        setOnLongClickListener {
            confirmDelete(record)
            true
        }
    }

    private fun rowTitle(record: TrainingRecord): String = getString(
        R.string.ledger_detail_row_format,
        DateUtils.formatShort(record.dateEpochDay),
        getString(record.activityType.labelRes)
    )

    /** The activity's leading metric: floors, distance in km, or minutes. */
    private fun metricText(record: TrainingRecord): String = when (record.activityType.primaryMetric) {
        ActivityType.PrimaryMetric.FLOORS ->
            getString(R.string.ledger_detail_row_metric_floors_format, record.floors)
        ActivityType.PrimaryMetric.DISTANCE ->
            getString(R.string.ledger_detail_row_metric_distance_format, formatKm(record.distanceMeters))
        ActivityType.PrimaryMetric.DURATION ->
            getString(R.string.ledger_detail_row_metric_duration_format, (record.durationSeconds / 60).toInt())
    }

    private fun formatKm(meters: Int): String = String.format(Locale.getDefault(), "%.1f", meters / 1000.0)

    private fun confirmDelete(record: TrainingRecord) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.record_delete_confirm_title)
            .setMessage(
                getString(R.string.record_delete_confirm_message) + "\n" +
                    getString(R.string.record_delete_detail_format, rowTitle(record), metricText(record))
            )
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.record_delete_confirm_action) { _, _ ->
                val deleted = TrainingRepository.deleteRecord(record)
                toast(getString(if (deleted) R.string.record_delete_done else R.string.record_delete_failed))
                viewModel.refresh()
            }
            .show()
    }

    /**
     * Opens the Plan tab with the suggested next floors. MainActivity hands them to the Plan tab,
     * so the pending plan that generateNextPlan stored is taken back and cannot set the Plan tab
     * again at the next start.
     */
    private fun applyReviewPlan() {
        val floors = viewModel.generateNextPlan()
        if (floors == null) {
            toast(getString(R.string.ledger_review_apply_empty_toast))
            return
        }
        TrainingRepository.consumePendingPlan()
        toast(getString(R.string.ledger_review_applied_toast, floors))
        (activity as? MainActivity)?.openTrainingWithTarget(floors)
    }

    /**
     * The dialog shows only the amount the chosen type uses (floors, distance or sets). Each edit
     * updates the score preview; confirm keeps the dialog open and names the bad field when the
     * view model refuses the input.
     */
    private fun showAddRecordDialog() {
        val content = layoutInflater.inflate(R.layout.dialog_add_record, null)
        val typeButtons = listOf(
            ActivityType.STAIRS to content.findViewById<Button>(R.id.btn_type_stairs),
            ActivityType.WALK to content.findViewById<Button>(R.id.btn_type_walk),
            ActivityType.RUN to content.findViewById<Button>(R.id.btn_type_run),
            ActivityType.BIKE to content.findViewById<Button>(R.id.btn_type_bike),
            ActivityType.STRENGTH to content.findViewById<Button>(R.id.btn_type_strength)
        )
        val etFloors = content.findViewById<EditText>(R.id.et_floors)
        val etDistance = content.findViewById<EditText>(R.id.et_distance)
        val etSets = content.findViewById<EditText>(R.id.et_sets)
        val etMinutes = content.findViewById<EditText>(R.id.et_minutes)
        val etNote = content.findViewById<EditText>(R.id.et_note)
        val tvPreview = content.findViewById<TextView>(R.id.tv_add_score_preview)
        var type = ActivityType.STAIRS

        // Empty fields count as 0 (minutes as not given); the distance is typed in km.
        fun floors() = etFloors.text.toString().toIntOrNull() ?: 0
        fun distanceMeters() = etDistance.text.toString().toDoubleOrNull()?.let { Math.round(it * 1000).toInt() } ?: 0
        fun sets() = etSets.text.toString().toIntOrNull() ?: 0
        fun minutes() = etMinutes.text.toString().toIntOrNull()

        fun update() {
            typeButtons.forEach { (t, button) -> button.isSelected = t == type }
            content.findViewById<View>(R.id.tv_floors_label).isVisible = type.usesFloors
            etFloors.isVisible = type.usesFloors
            content.findViewById<View>(R.id.tv_distance_label).isVisible = type.usesDistance
            etDistance.isVisible = type.usesDistance
            content.findViewById<View>(R.id.ll_quick_distance).isVisible = type.usesDistance
            content.findViewById<View>(R.id.tv_sets_label).isVisible = type == ActivityType.STRENGTH
            etSets.isVisible = type == ActivityType.STRENGTH
            val (base, bonus) = viewModel.previewAddScore(type, floors(), distanceMeters(), sets(), minutes())
            tvPreview.text = if (bonus > 0) {
                getString(R.string.ledger_add_score_preview_bonus_format, base, bonus)
            } else {
                getString(R.string.ledger_add_score_preview_format, base)
            }
        }

        typeButtons.forEach { (t, button) -> button.setOnClickListener { type = t; update() } }
        listOf(
            R.id.btn_quick_1km to "1",
            R.id.btn_quick_3km to "3",
            R.id.btn_quick_5km to "5"
        ).forEach { (id, km) -> content.findViewById<View>(id).setOnClickListener { etDistance.setText(km) } }
        listOf(etFloors, etDistance, etSets, etMinutes).forEach { it.doAfterTextChanged { update() } }
        update()

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.ledger_add_dialog_title)
            .setView(content)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.ledger_add_action, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val result = viewModel.addRecordAndSettle(
                type, floors(), distanceMeters(), sets(), minutes(), etNote.text.toString()
            )
            if (result == null) {
                // Each type checks only its own amount, so the type names the field at fault.
                toast(getString(when {
                    type.usesFloors -> R.string.ledger_add_invalid_toast
                    type.usesDistance -> R.string.ledger_add_invalid_distance_toast
                    else -> R.string.ledger_add_invalid_sets_toast
                }))
            } else {
                toast(getString(R.string.ledger_add_done_toast, result.totalScore))
                dialog.dismiss()
            }
        }
    }

    private fun toast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** The key MainActivity puts into this fragment's arguments. */
        private const val ARG_OPEN_ADD = "arg_open_add"
        private const val METRIC_COLUMNS = 3
    }
}
