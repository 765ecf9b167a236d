/*
 * Renders the home duel screen from the single DuelUiState that DuelViewModel exposes, and
 * rebuilds every section each time the state changes. onViewCreated binds the layout and wires the
 * opponent toggles and the fixed navigation targets. It then observes uiState with the view
 * lifecycle, so render runs only while the binding exists. render calls one renderer per section.
 * Dynamic lists such as report rows, week cells, shortcut tiles and tool tiles are cleared and
 * rebuilt on each pass, and proportional bars go through setBarWidth, which waits for layout
 * before sizing. Refresh requests go back to the view model on resume and whenever the fragment is
 * shown again.
 */
package com.solnotro.sportrecord.ui.main

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.FragmentDuelBinding
import com.solnotro.sportrecord.ui.assessment.AssessmentActivity
import com.solnotro.sportrecord.ui.contract.ContractSetupActivity
import com.solnotro.sportrecord.ui.contract.SeasonArchiveActivity
import com.solnotro.sportrecord.ui.record.RecordActivity
import com.solnotro.sportrecord.ui.review.ReviewActivity
import com.solnotro.sportrecord.ui.session.TrainingSessionActivity
import com.solnotro.sportrecord.ui.widget.TabPageArt
import com.solnotro.sportrecord.util.DateFormatter
import com.solnotro.sportrecord.util.dp
import com.solnotro.sportrecord.util.setTextSizeSp

/**
 * 首页对战 Fragment：读取 [DuelViewModel] 状态并渲染各区域。
 *
 * 渲染分区：
 * 1. 副标题（日期 + 对手类型）
 * 2. 赛季段位 / 合约 Banner
 * 3. 擂台卡（今日分 vs 对手分 + 双比例条 + 差距提示）
 * 4. 今日统计（训练时间 / 消耗热量 / 主折算值）
 * 5. 今日运动报告（类型 / 主折算值 / 时长 / 分数；空状态提示先加训练记录）
 * 6. 本周对战赛果（每日一格 + 本周胜/平/负计分）
 * 7. 运动类型快捷入口（每行 3 个磁贴）
 * 8. 连续训练里程碑
 * 9. 工具入口网格（训练记录 / 回顾 / 评估 / 设置）
 */
class DuelFragment : Fragment(R.layout.fragment_duel) {

    /**
     * Scoped to this fragment through viewModels(), so the same instance and its uiState survive
     * configuration changes for as long as the fragment itself remains.
     */
    private val viewModel: DuelViewModel by viewModels()

    /**
     * Backing field for the view binding. It is set in onViewCreated and cleared in onDestroyView,
     * so binding may be read only between those two calls; reading it outside that window throws
     * on the !! in the getter.
     */
    private var _binding: FragmentDuelBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentDuelBinding.bind(view)

        // 顶部 Hero 区域：场景插画背景
        TabPageArt.bindHero(
            binding.tabHeroArt.root,
            R.drawable.img_tab_bg_duel,
            R.string.tab_hero_duel_subtitle,
            R.drawable.ic_deco_medal
        )

        // Each toggle only tells the view model which opponent was chosen. The buttons' selected
        // state is not changed here; it comes back through renderOpponentSelection when uiState
        // changes.
        binding.btnOpponentYesterday.setOnClickListener {
            viewModel.setOpponent(DuelCalculator.Opponent.YESTERDAY)
        }
        binding.btnOpponentLastWeek.setOnClickListener {
            viewModel.setOpponent(DuelCalculator.Opponent.LAST_WEEK)
        }
        binding.btnOpponentBest.setOnClickListener {
            viewModel.setOpponent(DuelCalculator.Opponent.BEST)
        }

        // 空报告卡 → 添加记录；赛季 / 合约 Banner → 打开对应详情页
        binding.cardReportEmpty.setOnClickListener { navigateToAddRecord() }
        // The rank badge and the archive call-to-action both open the season archive screen, while
        // the contract body opens contract setup instead.
        binding.tvBannerArchiveCta.setOnClickListener { openDetail(SeasonArchiveActivity::class.java) }
        binding.tvBannerRankBadge.setOnClickListener { openDetail(SeasonArchiveActivity::class.java) }
        binding.llContractBannerBody.setOnClickListener { openDetail(ContractSetupActivity::class.java) }

        // launchQuickStopwatch reads the uiState value at click time, not when the listener is
        // wired, so it always sees the latest records.
        binding.cardQuickStopwatch.setOnClickListener { launchQuickStopwatch() }

        // Observing with viewLifecycleOwner instead of the fragment stops delivery once the view
        // is destroyed. This keeps render from touching a null binding between onDestroyView and
        // the next onViewCreated.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    override fun onResume() {
        super.onResume()
        // The screen asks for fresh data every time it returns to the foreground, for example
        // after a detail activity started from here finishes.
        viewModel.refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again after being hidden does not pass through onResume, so this branch
        // is the refresh path for that case. Hiding triggers nothing.
        if (!hidden) viewModel.refresh()
    }

    override fun onDestroyView() {
        // The binding is dropped before the superclass call so that no view references outlive the
        // view hierarchy. Any later access then fails immediately in the binding getter.
        _binding = null
        super.onDestroyView()
    }

    /** 根据 UiState 渲染所有区域。 */
    private fun render(state: DuelUiState) {
        // Sections are redrawn in full on every emission. Apart from the views it writes into, no
        // renderer keeps state between calls.
        renderSubtitle(state)
        renderContractBanner(state)
        renderOpponentSelection(state.opponent)
        renderScore(state)
        renderBars(state)
        renderGap(state)
        renderStats(state)
        renderReports(state)
        renderWeek(state)
        renderShortcuts(state)
        renderMilestone(state)
        renderTools()
        // Clickability depends on the same state as the texts but is applied separately. A region
        // that stops being empty therefore loses its add-record handler on this same pass.
        updateEmptyStateInteractivity(state)
    }

    /**
     * Shows a short toast, then asks MainActivity to open the ledger tab with record entry. If the
     * host is another activity, the safe cast yields null and only the toast appears.
     */
    private fun navigateToAddRecord() {
        Toast.makeText(
            requireContext(),
            R.string.duel_empty_tap_to_add_toast,
            Toast.LENGTH_SHORT
        ).show()
        (activity as? MainActivity)?.openLedgerTabWithAddRecord()
    }

    /**
     * 根据首页业务空状态启用/禁用各卡片点击；空状态时点击跳转到添加记录。
     */
    private fun updateEmptyStateInteractivity(state: DuelUiState) {
        val duel = state.duel
        val noSessionsToday = duel.todaySessions == 0
        // A weekMaxScore of 0 means no day this week scored anything, so the week card becomes an
        // add-record shortcut.
        val noWeekScore = state.weekMaxScore == 0
        val noStreak = state.milestone.streakDays == 0
        // The duel card counts as empty when either side is missing. With 2 sessions today but no
        // opponent, duelEmpty is still true and the card sends the user to add a record.
        val duelEmpty = noSessionsToday || !duel.hasOpponent

        // Every card's state is set in both directions on each render, so a card that was
        // clickable while empty goes back to plain content once data arrives.
        setEmptyRegionClickable(binding.cardDuelMain, duelEmpty)
        setEmptyRegionClickable(binding.cardStatsToday, noSessionsToday)
        setEmptyRegionClickable(binding.cardWeekTrend, noWeekScore)
        setEmptyRegionClickable(binding.cardStreakMilestone, noStreak)

        // 差距 / 空状态副行：整行可点，不看数字
        listOf(binding.tvDuelGap, binding.tvDuelGapHint).forEach { v ->
            v.isClickable = duelEmpty
            v.isFocusable = duelEmpty
            // The gap line and its hint follow duelEmpty alone and never look at their own text.
            // When the opponent is missing, even the no-opponent message becomes tappable.
            if (duelEmpty) {
                v.setOnClickListener { navigateToAddRecord() }
            } else {
                v.setOnClickListener(null)
            }
        }
    }

    /**
     * Turns a card into an add-record button, or back into plain content. When active, the theme's
     * selectableItemBackground is resolved to a drawable and set as the foreground, so touches
     * show feedback over the card content; the click then goes to navigateToAddRecord. When
     * inactive, both the foreground and the listener are cleared.
     */
    private fun setEmptyRegionClickable(target: View, active: Boolean) {
        target.isClickable = active
        target.isFocusable = active
        if (active) {
            val outValue = TypedValue()
            // Passing true for resolveRefs follows attribute references down to a concrete
            // resource id, which getDrawable needs in the next step.
            requireContext().theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            target.foreground = ContextCompat.getDrawable(
                requireContext(),
                outValue.resourceId
            )
            target.setOnClickListener { navigateToAddRecord() }
        } else {
            target.foreground = null
            target.setOnClickListener(null)
        }
    }

    /**
     * 今日统计：累积训练时间 / 消耗热量 / 主折算值。
     */
    private fun renderStats(state: DuelUiState) {
        // All three numbers are printed as plain toString values. The caption under the third
        // number is not fixed here; it is read from primaryLabelRes in the state.
        val stats = state.todayStats
        binding.tvStatsMinutes.text = stats.minutes.toString()
        binding.tvStatsCalories.text = stats.calories.toString()
        binding.tvStatsPrimary.text = stats.primaryMetric.toString()
        binding.tvStatsPrimaryLabel.setText(stats.primaryLabelRes)
    }

    /**
     * 今日运动报告：展开今天每条训练（类型 / 折算分 / 时长），
     * 为空时切换到「空状态卡片」（提示先加训练记录）。
     */
    private fun renderReports(state: DuelUiState) {
        val records = state.todayRecords
        // Exactly one of the empty card and the list card is visible. With zero records the empty
        // card shows, and the method returns before touching the list container.
        binding.cardReportEmpty.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        binding.cardReportList.visibility = if (records.isNotEmpty()) View.VISIBLE else View.GONE
        if (records.isEmpty()) return

        val container = binding.llReportList
        // The container is cleared before rebuilding because render runs on every emission.
        // Without this step, rows would pile up each time the state changes.
        container.removeAllViews()
        records.forEachIndexed { i, record ->
            if (i > 0) {
                // Dividers go only between rows (i > 0), so 3 records give 3 rows and 2 dividers.
                // Each divider is divider_height tall, with spacing_sm above and below.
                container.addView(
                    View(requireContext()),
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.divider_height)
                    ).apply {
                        val margin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                        topMargin = margin; bottomMargin = margin
                    }
                )
            }
            container.addView(buildReportRow(record))
        }
    }

    /**
     * Builds one horizontal row per record: type badge on the left, metric and duration in the
     * middle, score on the right. The middle column has width 0 and weight 1, so it takes all the
     * space the badge and score leave and pushes the score to the end edge.
     */
    private fun buildReportRow(record: TrainingRecord): LinearLayout = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // 类型徽章
        val badge = TextView(requireContext()).apply {
            // The badge text comes from the activity type's labelRes, the same resource the
            // shortcut tiles use for their labels.
            text = getString(record.activityType.labelRes)
            background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_duel_type_badge)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_text))
            setTextSizeSp(12f)
            gravity = Gravity.CENTER
            val pad = context.dp(8)
            val vPad = context.dp(4)
            setPadding(pad, vPad, pad, vPad)
        }
        // 主折算值 + 时长副行
        val info = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            val primary = TextView(requireContext()).apply {
                text = primaryMetricText(record)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                setTextSizeSp(15f)
                typeface = Typeface.DEFAULT_BOLD
            }
            addView(primary)
            val sub = TextView(requireContext()).apply {
                // durationSeconds is split into whole minutes and leftover seconds for the
                // format's two arguments; for example, 125 seconds gives 2 and 5.
                text = getString(
                    R.string.duel_report_duration_format,
                    (record.durationSeconds / 60).toInt(),
                    (record.durationSeconds % 60).toInt()
                )
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
                setTextSizeSp(12f)
            }
            val subParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.dp(4)
            }
            addView(sub, subParams)
        }
        // 折算分
        val score = TextView(requireContext()).apply {
            // The score is computed here for each record from the record and
            // TrainingRepository.getProfile(), not taken from the state.
            text = getString(
                R.string.duel_report_score_format,
                DuelCalculator.scoreOf(record, TrainingRepository.getProfile())
            )
            setTextColor(ContextCompat.getColor(requireContext(), R.color.metric_value))
            setTextSizeSp(15f)
            typeface = Typeface.DEFAULT_BOLD
        }
        addView(badge, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = context.dp(12)
        })
        addView(info, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(score, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    /** 按记录类型选取主折算值（爬楼=层数；走/跑/骑=距离；力量=组数）。 */
    private fun primaryMetricText(record: TrainingRecord): String = when (record.activityType) {
        // The when covers every ActivityType value without an else branch. Adding a type to the
        // enum therefore will not compile until a case is added here.
        ActivityType.STAIRS -> getString(R.string.duel_report_floors_format, record.floors)
        ActivityType.WALK, ActivityType.RUN, ActivityType.BIKE ->
            getString(R.string.duel_report_distance_format, record.distanceMeters)
        ActivityType.STRENGTH -> getString(R.string.duel_report_sets_format, record.sets)
    }

    /**
     * 本周对战赛果：每日一格（分数竖柱 + 赛果），顶部汇总本周胜/平/负计分。
     */
    private fun renderWeek(state: DuelUiState) {
        // Wins, ties and losses arrive pre-counted in weekSummary; this method only formats them.
        val summary = state.weekSummary
        binding.tvWeekSummary.text = getString(
            R.string.duel_week_summary, summary.wins, summary.ties, summary.loses
        )

        val container = binding.llWeekCells
        // Cells are rebuilt from scratch on each render, the same way as the report list.
        container.removeAllViews()
        // One shared maximum for all cells keeps bar heights comparable across days: the day that
        // scored weekMaxScore fills its track completely.
        val maxScore = state.weekMaxScore
        val todayEpochDay = state.todayEpochDay
        state.weekDays.forEachIndexed { i, day ->
            val label = getString(day.labelRes)
            // Each cell gets width 0 and weight 1, so the days split the row evenly, and every
            // cell after the first is separated by spacing_xs. A day counts as today when its
            // epochDay equals state.todayEpochDay.
            container.addView(
                buildWeekCell(label, day.score, maxScore, day.result, day.epochDay == todayEpochDay),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    if (i > 0) marginStart = resources.getDimensionPixelSize(R.dimen.spacing_xs)
                }
            )
        }
    }

    /**
     * 单格：日期 / 分数竖柱 / 分数 / 赛果。
     * 竖柱高度按 score / maxScore 等比填充；今日日期橙色强调。
     */
    private fun buildWeekCell(
        dayLabel: String,
        score: Int,
        maxScore: Int,
        result: DuelCalculator.DayResult,
        isToday: Boolean,
    ): LinearLayout = LinearLayout(requireContext()).apply {
        // Stacks the day label, bar, score and result vertically. The bar is a FrameLayout that
        // holds a full-size track and a fill view; the fill starts at height 0 and is sized after
        // layout.
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // 顶部日期标签：今日橙色强调，其他中性色
        val dayText = TextView(requireContext()).apply {
            text = dayLabel
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isToday) R.color.brand_orange_600 else R.color.text_tertiary
                )
            )
            setTextSizeSp(11f)
        }
        // 中间分数竖柱：从底部向上填充
        val barTrack = FrameLayout(requireContext()).apply {
            // The track's height comes from duel_week_bar_height, the same dimension read into
            // barHeight below. That is why the computed fill height matches the track.
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.duel_week_cell_width),
                resources.getDimensionPixelSize(R.dimen.duel_week_bar_height)
            ).apply { topMargin = context.dp(6) }
            // 背景轨道
            val track = View(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_duel_week_track)
            }
            // Gravity BOTTOM anchors the fill to the track's lower edge, so raising its height
            // makes it grow upward.
            val fill = View(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    0
                ).apply { gravity = Gravity.BOTTOM }
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_duel_week_fill)
            }
            // The order matters: the fill is child 1, so it is drawn above the track and found
            // again by getChildAt(1) in the layout listener below.
            addView(track)
            addView(fill)
        }
        // 分数数字：位于竖柱下方
        val scoreText = TextView(requireContext()).apply {
            // A score of zero or less shows the empty-day placeholder text in a muted color
            // instead of a number.
            text = if (score > 0) score.toString()
                else getString(R.string.duel_week_empty_day)
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (score > 0) R.color.metric_value else R.color.text_tertiary
                )
            )
            setTextSizeSp(if (score > 0) 11f else 12f)
        }
        // 末位赛果文字
        val resultText = TextView(requireContext()).apply {
            // NONE maps to an empty string, so a day without a result keeps its row but shows no
            // text.
            text = when (result) {
                DuelCalculator.DayResult.WIN -> getString(R.string.duel_result_up)
                DuelCalculator.DayResult.LOSE -> getString(R.string.duel_result_down)
                DuelCalculator.DayResult.TIE -> getString(R.string.duel_result_flat)
                DuelCalculator.DayResult.NONE -> ""
            }
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    when (result) {
                        DuelCalculator.DayResult.WIN -> R.color.metric_value
                        DuelCalculator.DayResult.LOSE -> R.color.text_tertiary
                        else -> R.color.text_tertiary
                    }
                )
            )
            setTextSizeSp(10f)
        }

        addView(dayText)
        addView(barTrack)
        addView(
            scoreText,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = context.dp(4) }
        )
        addView(
            resultText,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = context.dp(2) }
        )

        // The ratio is score over the week maximum, or 0 when the maximum is 0 to avoid dividing
        // by zero. For example, score 30 with maxScore 60 and an 80 px bar gives a 40 px fill.
        val fillRatio = if (maxScore > 0) score.toFloat() / maxScore else 0f
        val barHeight = resources.getDimensionPixelSize(R.dimen.duel_week_bar_height)
        // 布局完成后按比例设置填充高度
        barTrack.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
            ) {
                // Passes where the track has no height yet are skipped. The listener then removes
                // itself, so the fill is sized once per cell.
                if (v.height <= 0) return
                v.removeOnLayoutChangeListener(this)
                val fill = barTrack.getChildAt(1)
                val lp = fill.layoutParams
                // Reassigning layoutParams, rather than only changing the height field, makes the
                // view request a new layout with the new height.
                lp.height = (barHeight * fillRatio).toInt()
                fill.layoutParams = lp
            }
        })
    }

    /** 副标题：已选日期 + 对手类型说明。 */
    private fun renderSubtitle(state: DuelUiState) {
        // Each opponent's subtitle string takes the formatted month and day of todayEpochDay as
        // its argument.
        val dateText = DateFormatter.monthDay(requireContext(), state.todayEpochDay)
        val opponentRes = when (state.opponent) {
            DuelCalculator.Opponent.YESTERDAY -> R.string.duel_subtitle_yesterday
            DuelCalculator.Opponent.LAST_WEEK -> R.string.duel_subtitle_last_week
            DuelCalculator.Opponent.BEST -> R.string.duel_subtitle_best
        }
        binding.tvDuelSubtitle.text = getString(opponentRes, dateText)
    }

    /**
     * 同步对手切换按钮的选中态，用 [View.setSelected] 驱动。
     */
    private fun renderOpponentSelection(opponent: DuelCalculator.Opponent) {
        // Exactly one of the three buttons ends up selected, because each one compares against a
        // different enum value.
        binding.btnOpponentYesterday.isSelected = (opponent == DuelCalculator.Opponent.YESTERDAY)
        binding.btnOpponentLastWeek.isSelected = (opponent == DuelCalculator.Opponent.LAST_WEEK)
        binding.btnOpponentBest.isSelected = (opponent == DuelCalculator.Opponent.BEST)
    }

    /**
     * Prints both raw scores, today's session count, and the month and day of duel.opponentDay.
     */
    private fun renderScore(state: DuelUiState) {
        val duel = state.duel
        binding.tvTodayScore.text = duel.todayScore.toString()
        binding.tvOpponentScore.text = duel.opponentScore.toString()
        binding.tvTodaySessions.text = getString(R.string.duel_today_sessions, duel.todaySessions)
        binding.tvOpponentDay.text = DateFormatter.monthDay(requireContext(), duel.opponentDay)
    }

    /**
     * 比例条宽度：今日分与对手分都按 barMax 等比展示。
     */
    private fun renderBars(state: DuelUiState) {
        // Both bars use barMax from the state, so their widths compare directly. A score above
        // barMax is clamped in setBarWidth and fills its whole bar.
        val max = state.barMax
        setBarWidth(binding.barToday, binding.fillToday, state.duel.todayScore, max)
        setBarWidth(binding.barOpponent, binding.fillOpponent, state.duel.opponentScore, max)
    }

    /**
     * Sizes a fill view as a fraction of its container's width. If the container already has a
     * width, the fill is set at once; otherwise a one-shot layout listener waits for the first
     * pass with a positive width. For example, value 150 with total 200 and a 400 px container
     * gives ratio 0.75 and a 300 px fill. A value of 250 is clamped to 200 and fills the bar, and
     * a total of 0 gives ratio 0.
     */
    private fun setBarWidth(container: View, fill: View, value: Int, total: Int) {
        // value 被 clamp 到 [0, total]；容器尚未布局时等布局完成再设置宽度
        val ratio = if (total > 0) value.coerceIn(0, total).toFloat() / total else 0f
        val parentWidth = container.width
        if (parentWidth > 0) {
            val lp = fill.layoutParams
            lp.width = (parentWidth * ratio).toInt()
            fill.layoutParams = lp
        } else {
            // Before the first layout the width is still 0. The ratio computed above is captured
            // here and applied once layout reports a width.
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    if (v.width <= 0) return
                    // The listener removes itself on the first usable pass, so this captured ratio
                    // is not applied again on later layouts.
                    v.removeOnLayoutChangeListener(this)
                    val lp = fill.layoutParams
                    lp.width = (v.width * ratio).toInt()
                    fill.layoutParams = lp
                }
            })
        }
    }

    /**
     * 差距文案展示：
     * - 无对手：无对手提示
     * - 今日领先：领先分数
     * - 持平：持平提示
     * - 落后：距持平所差分数
     *
     * 层数补充提示：floorsToTie 非空时显示，否则留空。
     */
    private fun renderGap(state: DuelUiState) {
        val duel = state.duel
        // The branches are checked in order: a missing opponent takes priority over everything,
        // then leading, then tie. Only the remaining case, behind, uses gapToTie.
        binding.tvDuelGap.text = when {
            !duel.hasOpponent -> getString(R.string.duel_no_opponent)
            duel.isWinning -> getString(R.string.duel_leading, duel.diff)
            duel.isTie -> getString(R.string.duel_tie)
            else -> getString(R.string.duel_gap, duel.gapToTie)
        }
        // The hint view is never hidden; when floorsToTie is null, its text is simply set to an
        // empty string.
        val floorsToTie = state.floorsToTie
        binding.tvDuelGapHint.text = if (floorsToTie != null) {
            getString(R.string.duel_floors_gap, floorsToTie)
        } else ""
    }

    /**
     * 赛季 + 合约 Banner：
     * - 始终显示赛季段位徽章 + 累计训练分。
     * - 合约状态：未开启显示引导文案并隐藏进度条；已开启显示进度文字、奖励类型和进度条；
     *   达标时 CTA 显示完成标签。
     */
    private fun renderContractBanner(state: DuelUiState) {
        // The rank badge and career score are written whether or not a contract exists.
        val profile = state.seasonProfile
        binding.tvBannerRankBadge.setText(profile.rank.titleRes)
        binding.tvBannerCareerScore.text =
            getString(R.string.duel_rank_career_format, profile.totalCareerScore)

        val contract = state.activeContract
        // Without an active contract, the banner shows fixed guide texts and hides the progress
        // bar.
        if (contract == null) {
            binding.tvBannerContractTitle.setText(R.string.duel_contract_banner_empty_title)
            binding.tvBannerContractDesc.setText(R.string.duel_contract_banner_empty_desc)
            binding.tvBannerContractCta.setText(R.string.duel_contract_banner_cta)
            binding.barContractBanner.visibility = View.GONE
        } else {
            val tierLabel = getString(contract.contractTier.titleRes)
            binding.tvBannerContractTitle.text =
                getString(R.string.duel_contract_banner_title, tierLabel)
            val progressText = getString(
                R.string.duel_contract_progress_format,
                contract.totalEarnedScore,
                contract.targetScore,
                contract.achievedWinDays,
                contract.targetWinDays
            )
            val bonus = getString(
                R.string.duel_contract_bonus_tag,
                getString(contract.bonusActivityType.labelRes)
            )
            // The description joins the progress text (earned and target score, achieved and
            // target win days) with the bonus activity tag, separated by a middle dot.
            binding.tvBannerContractDesc.text = "$progressText · $bonus"
            // isFulfilled switches the call-to-action text to the done tag; otherwise it shows the
            // setup button text.
            binding.tvBannerContractCta.setText(
                if (contract.isFulfilled) R.string.duel_contract_done_tag
                else R.string.season_active_setup_btn
            )
            // The bar is made visible before its width is set. If it was GONE until now, its width
            // is still 0, so the fill is applied through the layout listener. targetScore is
            // raised to at least 1, which keeps the total from being zero: with a target of 0, any
            // positive earned score is clamped to 1 and shows a full bar.
            binding.barContractBanner.visibility = View.VISIBLE
            // 进度条：按 totalEarnedScore / targetScore 展示比例
            setBarWidth(
                binding.barContractBanner,
                binding.fillContractBanner,
                contract.totalEarnedScore,
                contract.targetScore.coerceAtLeast(1)
            )
        }
    }

    /**
     * 运动类型快捷入口：每行 3 个磁贴，不足一行时补占位。
     */
    private fun renderShortcuts(state: DuelUiState) {
        // The list is rebuilt on every render; the gap below spaces tiles horizontally and rows
        // vertically.
        val container = binding.llTypeShortcuts
        container.removeAllViews()
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        // 每行 3 个
        val rows = state.typeShortcuts.chunked(3)
        // Shortcuts are grouped three per row by chunked(3). For example, 5 shortcuts give rows of
        // 3 and 2, and the second row gets one blank placeholder so every tile keeps a third of
        // the width.
        rows.forEachIndexed { rowIndex, rowItems ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            rowItems.forEachIndexed { i, shortcut ->
                val tile = buildTypeTile(shortcut)
                row.addView(
                    tile,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        // 首列无左侧间距，其余列用 gap 拉开间距
                        if (i > 0) marginStart = gap
                    }
                )
            }
            // 不满一行时补占位，保证磁贴等宽
            repeat(3 - rowItems.size) {
                // Placeholders always take a start margin because they follow at least one real
                // tile; chunked never yields an empty row.
                row.addView(
                    View(requireContext()),
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = gap
                    }
                )
            }
            container.addView(
                row,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { if (rowIndex > 0) topMargin = gap }
            )
        }
    }

    /**
     * Each tile is a vertical stack of a tinted icon, a bold type label and today's session count
     * for that type. The click passes the whole shortcut to onTypeTileClicked.
     */
    private fun buildTypeTile(shortcut: TypeShortcut): LinearLayout = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_duel_tile)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.duel_type_tile_min_height)
        val pad = context.dp(8)
        val vPad = context.dp(10)
        setPadding(pad, vPad, pad, vPad)
        // These tiles are always clickable, unlike the cards toggled in
        // updateEmptyStateInteractivity.
        isClickable = true
        isFocusable = true
        setOnClickListener { onTypeTileClicked(shortcut) }

        val iconSize = resources.getDimensionPixelSize(R.dimen.duel_type_icon_size)
        addView(ImageView(requireContext()).apply {
            setImageResource(shortcut.type.iconRes)
            // The icon is tinted with chip_text, so every type's icon shares the label color
            // whatever colors the drawable has.
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.chip_text)
            )
            layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        })
        addView(TextView(requireContext()).apply {
            text = getString(shortcut.type.labelRes)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_text))
            setTextSizeSp(13f)
            typeface = Typeface.DEFAULT_BOLD
        }, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = context.dp(6)
        })
        addView(TextView(requireContext()).apply {
            // Zero sessions show a fixed no-session text instead of a count.
            text = if (shortcut.todaySessions > 0) {
                getString(R.string.duel_shortcut_sessions_format, shortcut.todaySessions)
            } else {
                getString(R.string.duel_shortcut_no_session)
            }
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
            setTextSizeSp(11f)
        }, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = context.dp(2)
        })
    }

    /**
     * 运动类型磁贴点击：交给 [MainActivity] 打开对应类型训练；
     * 爬楼类型带入推荐层数，其他类型传 0。
     */
    private fun onTypeTileClicked(shortcut: TypeShortcut) {
        (activity as? MainActivity)
            ?.openTrainingWithActivity(
                shortcut.type,
                if (shortcut.type == ActivityType.STAIRS) currentSuggestedFloors() else 0
            )
    }

    /**
     * Uses the latest uiState value at call time. A missing state, a null suggestion or a value of
     * 0 or less all fall back to DEFAULT_SUGGEST_FLOORS; for example, suggestedFloors 0 returns
     * 10.
     */
    private fun currentSuggestedFloors(): Int =
        viewModel.uiState.value?.suggestedFloors
            ?.takeIf { it > 0 } ?: DEFAULT_SUGGEST_FLOORS

    /** 连续训练里程碑：连续训练天数 + 当前里程碑进度。 */
    private fun renderMilestone(state: DuelUiState) {
        // The streak number is always shown as it is, including 0; in that case the hint line
        // switches to the empty-streak text.
        val milestone = state.milestone
        binding.tvStreakDays.text = milestone.streakDays.toString()
        binding.tvStreakHint.text = if (milestone.streakDays > 0) {
            getString(R.string.duel_streak_days_format, milestone.streakDays)
        } else {
            getString(R.string.duel_streak_empty)
        }
        val titleText = getString(milestone.titleRes)
        // An achieved milestone shows only its title. Otherwise the title, remainingDays and the
        // unit string together form the progress line.
        binding.tvMilestone.text = if (milestone.achieved) {
            getString(R.string.duel_milestone_done, titleText)
        } else {
            getString(
                R.string.duel_milestone_progress_format,
                titleText,
                milestone.remainingDays,
                getString(milestone.unitRes)
            )
        }
        // Progress is streakDays over targetDays, clamped to full. A targetDays of 0 leaves the
        // bar empty, because setBarWidth returns ratio 0 for a non-positive total.
        setBarWidth(
            binding.barMilestone, binding.fillMilestone,
            milestone.streakDays, milestone.targetDays
        )
    }

    /**
     * Builds the tool grid from a list of title and action pairs, clearing the container first
     * because render calls this on every emission.
     */
    private fun renderTools() {
        val container = binding.llToolTiles
        container.removeAllViews()
        // 工具入口：标题 + 点击动作，每行 2 个
        val tools: List<Pair<String, () -> Unit>> = listOf(
            getString(R.string.duel_tool_records) to {
                openDetail(RecordActivity::class.java)
            },
            getString(R.string.duel_tool_review) to { openDetail(ReviewActivity::class.java) },
            getString(R.string.duel_tool_assessment) to { openDetail(AssessmentActivity::class.java) },
            getString(R.string.duel_tool_settings) to { (activity as? MainActivity)?.openMeTab(true) }
        )
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        // chunked(2) turns the four pairs into two full rows. Each row is added to the container
        // only after its tiles are in place, and rows after the first get spacing_sm above them.
        tools.chunked(2).forEachIndexed { rowIndex, rowItems ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            // Destructuring each Pair yields the title and its click lambda directly.
            rowItems.forEachIndexed { i, (title, action) ->
                val tile = TextView(requireContext()).apply {
                    text = title
                    gravity = Gravity.CENTER
                    background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_duel_tile)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_text))
                    setTextSizeSp(13f)
                    minHeight = resources.getDimensionPixelSize(R.dimen.duel_tool_tile_height)
                    val pad = context.dp(8)
                    val vPad = context.dp(10)
                    setPadding(pad, vPad, pad, vPad)
                    isClickable = true
                    isFocusable = true
                    // Each tile runs its own lambda. The settings entry goes through
                    // MainActivity.openMeTab(true) rather than startActivity, so in any other host
                    // activity that click does nothing.
                    setOnClickListener { action() }
                }
                row.addView(
                    tile,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        // 首列无左侧间距，第二列拉出 gap 避免工具名挤在一起
                        if (i > 0) marginStart = gap
                    }
                )
            }
            container.addView(
                row,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { if (rowIndex > 0) topMargin = gap }
            )
        }
    }

    /**
     * Starts the given activity with an explicit intent that carries no extras.
     */
    private fun openDetail(target: Class<out Activity>) {
        startActivity(Intent(requireContext(), target))
    }

    /**
     * 快速计时：以今日第一条记录的类型（无记录时用默认类型）直接打开训练计时页；
     * 爬楼类取推荐层数，场地 / 体感填默认值。
     */
    private fun launchQuickStopwatch() {
        // The state is read once at click time; if nothing has been emitted yet, the type falls
        // back to ActivityType.DEFAULT.
        val state = viewModel.uiState.value
        val type = state?.todayRecords?.firstOrNull()?.activityType ?: ActivityType.DEFAULT
        val suggestedFloors = currentSuggestedFloors()
        // The planned values depend on the type's flags. A floors type passes suggestedFloors as
        // both floors and runs, with 0 minutes and the home site. Any other type passes 0 floors,
        // 1 run, 20 minutes and the outdoor site. The distance is 3000 only when the type uses
        // distance, otherwise 0.
        val launchIntent = TrainingSessionActivity.newIntent(
            requireContext(),
            type,
            targetFloors = if (type.usesFloors) suggestedFloors else 0,
            totalSets = 1, // 单次测试
            floorsPerSet = if (!type.usesFloors) 1 else suggestedFloors,
            targetMinutes = if (type.usesFloors) 0 else 20,
            targetDistanceMeters = if (type.usesDistance) 3000 else 0,
            targetReps = 12,
            mode = "free", // 自由测试
            site = getString(
                if (type.usesFloors) R.string.plan_site_home else R.string.plan_site_outdoor
            ),
            feel = getString(R.string.plan_feel_normal)
        )
        startActivity(launchIntent)
    }

    /**
     * Holds the fixed fallback that currentSuggestedFloors uses for both the stairs tile and the
     * quick stopwatch.
     */
    companion object {
        /** 无推荐值时的默认爬楼层数。 */
        private const val DEFAULT_SUGGEST_FLOORS = 10
    }
}
