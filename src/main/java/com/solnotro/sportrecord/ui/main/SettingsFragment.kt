/*
 * Drives the profile and settings tab. Click listeners are wired once in onViewCreated. Each time
 * the fragment resumes or is shown again, renderAll re-reads TrainingRepository,
 * MockDuelSyncRepository, AppPrefs and UserPrefs and rewrites the header, season rank card, weekly
 * goal card, badge wall and settings rows. Dialogs opened from the rows write straight to those
 * stores and then re-render what depends on them, so the views hold no state of their own. View
 * access goes through a binding that exists only between onViewCreated and onDestroyView, and
 * progress bars are sized by hand as a fraction of their container's measured width.
 */
package com.solnotro.sportrecord.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.AchievementCalculator
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.GoalType
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.data.train.UserProfile
import com.solnotro.sportrecord.databinding.DialogProfileBinding
import com.solnotro.sportrecord.databinding.FragmentSettingsBinding
import com.solnotro.sportrecord.databinding.ViewBadgeCellBinding
import com.solnotro.sportrecord.databinding.ViewSettingsRowBinding
import com.solnotro.sportrecord.ui.contract.ContractSetupActivity
import com.solnotro.sportrecord.ui.contract.SeasonArchiveActivity
import com.solnotro.sportrecord.ui.login.LoginActivity
import com.solnotro.sportrecord.ui.webview.WebViewActivity
import com.solnotro.sportrecord.util.AppPrefs
import com.solnotro.sportrecord.util.UserPrefs
import kotlin.math.roundToLong

/**
 * 设置：练习数据 · 周目标 · 个人设置。
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Backing binding, non-null only while the view exists; it is cleared in onDestroyView so the
     * fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read outside the onViewCreated..onDestroyView window; code that may run later,
     * such as the posted scrollToGeneral, reads _binding instead.
     */
    private val binding: FragmentSettingsBinding
        get() = _binding!!

    /**
     * Only binds the view and installs listeners here; the content is filled by renderAll from
     * onResume, which follows this on a normal start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentSettingsBinding.bind(view)
        setupHeader()
        setupSeasonRankCard()
        setupSettingsRows()
        setupLogout()
        setupGoalTypeSelector()
        // The scroll is posted to the scroll view's queue rather than run now, and scrollToGeneral
        // itself keeps re-posting until the target has been measured.
        if (arguments?.getBoolean(ARG_SCROLL_GENERAL) == true) {
            binding.settingsScroll.post { scrollToGeneral() }
        }
    }

    /** 将「通用」标题滚到可视区域顶部附近；尚未完成布局时延后重试 */
    fun scrollToGeneral() {
        // Returns quietly if the view was destroyed between posting and running.
        val b = _binding ?: return
        val scrollView = b.settingsScroll
        val target = b.tvGroupGeneral
        // A zero height means the title has not been measured yet, so its top is not usable;
        // re-post and try again on the next pass, repeating until layout happens or the binding is
        // gone.
        if (target.height == 0) {
            scrollView.post { scrollToGeneral() }
            return
        }
        // Leaves a spacing_md gap above the title, e.g. top 900px with a 16px gap scrolls to 884;
        // a title near the top gives a negative value that coerceAtLeast turns into 0.
        val targetY = target.top - resources.getDimensionPixelSize(R.dimen.spacing_md)
        scrollView.smoothScrollTo(0, targetY.coerceAtLeast(0))
    }

    /**
     * Re-renders on every resume so data changed while another screen was in front, such as login
     * or a contract, is shown on return.
     */
    override fun onResume() {
        super.onResume()
        renderAll()
    }

    /**
     * A fragment only shown or hidden within the same activity gets no onResume, so switching back
     * to this tab re-renders here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            renderAll()
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The header link doubles as the login entry: logged in it opens the profile dialog, otherwise
     * LoginActivity; renderHeader switches its label to match.
     */
    private fun setupHeader() {
        binding.tvHeaderEdit.setOnClickListener {
            if (UserPrefs.isLoggedIn()) {
                showProfileDialog()
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
    }

    /**
     * The archive button and the whole rank card both open the same archive screen.
     */
    private fun setupSeasonRankCard() {
        binding.btnMeContract.setOnClickListener {
            startActivity(ContractSetupActivity.newIntent(requireContext()))
        }
        binding.btnMeArchive.setOnClickListener {
            startActivity(SeasonArchiveActivity.newIntent(requireContext()))
        }
        binding.cardSeasonRank.setOnClickListener {
            startActivity(SeasonArchiveActivity.newIntent(requireContext()))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderSeasonRankCard() {
        // The active contract is looked up for today and is null when none is running.
        val today = DateUtils.todayEpochDay()
        val profile = MockDuelSyncRepository.getSeasonProfile()
        val contract = MockDuelSyncRepository.getActiveContract(today)
        val rank = profile.rank
        // The emblem shows only the first two characters of the rank title, tinted with the rank's
        // color.
        binding.tvMeRankEmblem.text = getString(rank.titleRes).take(2)
        binding.tvMeRankEmblem.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), rank.colorRes),
        )
        binding.tvMeRankTitle.text = getString(R.string.me_rank_card_title, getString(rank.titleRes))
        binding.tvMeCareerScore.text = getString(
            R.string.me_rank_career_score_format,
            profile.totalCareerScore,
        )
        // nextRank() returns null at the top rank, which switches the line to the max-reached text
        // instead of the points still needed.
        val nextRank = rank.nextRank()
        binding.tvMeRankNext.text = if (nextRank == null) {
            getString(R.string.me_rank_max_reached)
        } else {
            getString(
                R.string.me_rank_next_format,
                getString(nextRank.titleRes),
                rank.scoreToNext(profile.totalCareerScore),
            )
        }
        // Without an active contract a fixed text is shown; otherwise earned and target score,
        // then achieved and target win days, in that argument order of the format string.
        binding.tvMeContractLine.text = if (contract == null) {
            getString(R.string.me_rank_contract_none)
        } else {
            getString(
                R.string.me_rank_contract_active_format,
                contract.totalEarnedScore,
                contract.targetScore,
                contract.achievedWinDays,
                contract.targetWinDays,
            )
        }
        // Fill is the rank's progressRatio of the career score; setBarProgress clamps it to 0..1.
        setBarProgress(
            binding.viewMeRankProgress.root,
            binding.viewMeRankProgress.progressFill,
            rank.progressRatio(profile.totalCareerScore),
        )
    }

    @SuppressLint("SetTextI18n")
    private fun renderHeader() {
        val records = TrainingRepository.getRecords()
        val today = DateUtils.todayEpochDay()
        // Lifetime totals across all sports feed the sessions, hours and active-days texts.
        val crossSport = TrainingCalculator.crossSportLifetimeSummary(
            records,
            TrainingRepository.getProfile(),
            today,
        )
        // The streak-days cell uses the duel streak, a separate number from crossSport.activeDays
        // shown in the streak caption.
        val duelStreakDays = DuelCalculator.duelStreak(records, today)
        // Name fallback order: nickname, then the masked phone (maskPhone is given the unbound
        // text for a missing phone), and a default name when logged out.
        binding.tvHeaderName.text = if (UserPrefs.isLoggedIn()) {
            UserPrefs.nickname.ifEmpty {
                UserPrefs.maskPhone(UserPrefs.userPhone, getString(R.string.me_phone_unbound))
            }
        } else {
            getString(R.string.me_header_default_name)
        }
        binding.tvHeaderEdit.setText(
            if (UserPrefs.isLoggedIn()) R.string.me_header_edit else R.string.mine_login_now,
        )
        binding.tvHeaderStreak.text = getString(R.string.me_header_streak, crossSport.activeDays)
        binding.tvHeaderSessions.text = crossSport.totalSessions.toString()
        // Hours are shown with at most one decimal via formatHours.
        binding.tvHeaderHours.text = formatHours(crossSport.totalHours)
        binding.tvHeaderStreakDays.text = duelStreakDays.toString()
    }

    private fun setupGoalTypeSelector() {
        binding.btnGoalTypeFloors.setOnClickListener { switchGoalType(GoalType.FLOORS) }
        binding.btnGoalTypeMinutes.setOnClickListener { switchGoalType(GoalType.MINUTES) }
        binding.btnGoalTypeSessions.setOnClickListener { switchGoalType(GoalType.SESSIONS) }
    }

    /**
     * No-op when the type is already selected, so repeated taps do not rewrite the profile. Only
     * weeklyGoalType changes; the number in weeklyGoalFloors is kept and read under the new type.
     */
    private fun switchGoalType(type: GoalType) {
        val current = TrainingRepository.getProfile()
        if (current.goalType == type) return
        TrainingRepository.saveProfile(current.copy(weeklyGoalType = type.key))
        // Only the goal card and the rows depend on the goal type, so the rest of the screen is
        // left as is.
        renderWeeklyGoal()
        renderRows()
    }

    @SuppressLint("SetTextI18n")
    private fun renderWeeklyGoal() {
        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        val today = DateUtils.todayEpochDay()
        // goalProgress supplies done, goal, remain and estimatedSessions for the weekly goal as of
        // today, in the units of the profile's goal type.
        val progress = TrainingCalculator.goalProgress(records, profile, today)
        val type = profile.goalType

        // Progress and remaining formats come from the GoalType itself, so each type carries its
        // own units.
        binding.tvWeeklyGoalProgress.text = getString(
            type.progressFormatRes,
            progress.done,
            progress.goal,
        )
        // A remain of zero or below means the goal is met; otherwise the remaining amount is
        // shown, with the session estimate appended only when it is positive.
        binding.tvWeeklyGoalRemain.text = if (progress.remain <= 0) {
            getString(R.string.me_weekly_goal_done)
        } else {
            buildString {
                append(getString(type.remainFormatRes, progress.remain))
                if (progress.estimatedSessions > 0) {
                    append(" · ")
                    append(
                        getString(
                            R.string.me_weekly_goal_estimate_format,
                            progress.estimatedSessions,
                        ),
                    )
                }
            }
        }
        // Guards a zero goal against division; e.g. done 12 of goal 30 gives 0.4, and done above
        // goal gives more than 1, which setBarProgress shows as a full bar.
        setWeeklyGoalProgress(
            if (progress.goal <= 0) 0f else progress.done.toFloat() / progress.goal,
        )

        // Exactly one type button is marked selected, matching the stored type.
        binding.btnGoalTypeFloors.isSelected = type == GoalType.FLOORS
        binding.btnGoalTypeMinutes.isSelected = type == GoalType.MINUTES
        binding.btnGoalTypeSessions.isSelected = type == GoalType.SESSIONS
    }

    /**
     * Rebuilds the badge row from scratch on every render; the summary counts unlocked badges
     * against all badges.
     */
    private fun renderBadgeWall() {
        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        val today = DateUtils.todayEpochDay()
        val badges = AchievementCalculator.badges(records, today, profile)
        val unlocked = badges.count { it.unlocked }
        binding.tvBadgeSummary.text = getString(R.string.me_badge_subtitle, unlocked, badges.size)

        val wall = binding.llBadgeWall
        // Old cells are removed first; otherwise each render would append another full set.
        wall.removeAllViews()
        val cellWidth = resources.getDimensionPixelSize(R.dimen.badge_showcase_card_width)
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_sm)

        badges.forEachIndexed { index, badge ->
            val cell = buildBadgeCell(badge)
            // Fixed-width cells with the gap before every cell but the first, so n cells take
            // n*width + (n-1)*gap, e.g. 8 cells of 96px with 8px gaps need 824px.
            val params = LinearLayout.LayoutParams(cellWidth, WRAP)
            if (index > 0) {
                params.marginStart = gap
            }
            wall.addView(cell, params)
        }
    }

    private fun buildBadgeCell(badge: AchievementCalculator.Badge): View {
        // Inflated against the wall for its layout params but not attached; renderBadgeWall adds
        // it with its own params.
        val cell = ViewBadgeCellBinding.inflate(layoutInflater, binding.llBadgeWall, false)
        val context = requireContext()

        cell.tvBadgeTitle.setText(badge.titleRes)
        cell.ivBadgeIcon.setImageResource(badgeIconRes(badge.id))

        // Unlocked cells get the tinted background, a full-opacity icon and the unlock date;
        // locked cells get a muted icon at 0.55 alpha and current/target progress.
        if (badge.unlocked) {
            cell.badgeIconBg.setBackgroundResource(R.drawable.bg_badge_icon)
            cell.badgeIconBg.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.badge_unlocked_background)
            cell.ivBadgeIcon.imageTintList =
                ContextCompat.getColorStateList(context, R.color.badge_unlocked_foreground)
            cell.ivBadgeIcon.alpha = 1f
            cell.tvBadgeTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            cell.tvBadgeProgress.setTextColor(ContextCompat.getColor(context, R.color.text_tertiary))
            // An unlocked badge without an unlockedDay shows the locked text instead of a date.
            cell.tvBadgeProgress.text = badge.unlockedDay?.let {
                getString(R.string.me_badge_unlocked_on, DateUtils.formatShort(it))
            } ?: getString(R.string.me_badge_locked)
        } else {
            // Each cell is freshly inflated, so the locked branch starts without the unlocked
            // background tint.
            cell.badgeIconBg.setBackgroundResource(R.drawable.bg_badge_icon)
            cell.ivBadgeIcon.imageTintList =
                ContextCompat.getColorStateList(context, R.color.text_tertiary)
            cell.ivBadgeIcon.alpha = 0.55f
            cell.tvBadgeTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            cell.tvBadgeProgress.setTextColor(ContextCompat.getColor(context, R.color.text_tertiary))
            // Progress values are passed as strings, so the format takes them as text whatever
            // their numeric type.
            cell.tvBadgeProgress.text = getString(
                R.string.me_badge_progress_format,
                badge.progressCurrent.toString(),
                badge.progressTarget.toString(),
            )
        }

        cell.root.setOnClickListener { showBadgeDetail(badge) }
        return cell.root
    }

    /**
     * Maps known badge ids to icons; any other id falls back to the first-session icon.
     */
    private fun badgeIconRes(badgeId: String): Int {
        return when (badgeId) {
            "first_session" -> R.drawable.ic_badge_first_session
            "first_bike" -> R.drawable.ic_badge_bike
            "strength_routine" -> R.drawable.ic_badge_strength
            "streak_seven" -> R.drawable.ic_badge_streak
            "climb_kilometer" -> R.drawable.ic_badge_climb
            "long_session" -> R.drawable.ic_badge_long_session
            "ten_floors" -> R.drawable.ic_badge_ten_floors
            "hundred_sessions" -> R.drawable.ic_badge_hundred
            else -> R.drawable.ic_badge_first_session
        }
    }

    /**
     * Dialog body is the badge description, a blank line, then either the unlock status or the
     * progress text.
     */
    private fun showBadgeDetail(badge: AchievementCalculator.Badge) {
        val progress = getString(
            R.string.me_badge_progress_format,
            badge.progressCurrent.toString(),
            badge.progressTarget.toString(),
        )
        val status = if (badge.unlocked) {
            badge.unlockedDay?.let {
                getString(R.string.me_badge_detail_unlocked, DateUtils.formatShort(it))
            } ?: getString(R.string.me_badge_detail_unlocked, "")
        } else {
            getString(R.string.me_badge_detail_locked, progress)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getString(badge.titleRes))
            .setMessage(getString(badge.descRes) + "\n\n" + status)
            .setPositiveButton(R.string.common_confirm, null)
            .show()
    }

    private fun setWeeklyGoalProgress(ratio: Float) {
        setBarProgress(
            binding.viewWeeklyGoalProgress.root,
            binding.viewWeeklyGoalProgress.progressFill,
            ratio,
        )
    }

    /**
     * Sets the fill view's pixel width to ratio times the container width; clamping means
     * out-of-range input gives an empty or full bar.
     */
    private fun setBarProgress(container: View, fill: View, ratio: Float) {
        val safeRatio = ratio.coerceIn(0f, 1f)
        // Container already laid out: apply at once, e.g. width 300 and ratio 0.4 gives a 120px
        // fill.
        if (container.width > 0) {
            val params = fill.layoutParams
            params.width = (container.width * safeRatio).toInt()
            fill.layoutParams = params
            return
        }
        // Before the first layout the width is 0, so the width is applied on the first layout
        // change that reports a positive width.
        container.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    if (v.width <= 0) return
                    // Removed before applying, so the layoutParams change, which requests another
                    // layout, does not run this listener again.
                    v.removeOnLayoutChangeListener(this)
                    val params = fill.layoutParams
                    params.width = (v.width * safeRatio).toInt()
                    fill.layoutParams = params
                }
            },
        )
    }

    /**
     * Each row gets its icon, title and click action once here; row values are filled later by
     * renderRows.
     */
    private fun setupSettingsRows() {
        bindRow(binding.rowUnit, R.drawable.ic_set_unit, R.string.me_unit_title) { showUnitDialog() }
        // The goal row opens the same profile dialog as the header link, where the goal number is
        // edited.
        bindRow(binding.rowGoal, R.drawable.ic_set_target, R.string.me_goal_title) { showProfileDialog() }
        bindRow(binding.rowReminder, R.drawable.ic_set_bell, R.string.me_reminder_title) { showReminderSlotDialog() }
        bindRow(binding.rowTheme, R.drawable.ic_set_theme, R.string.me_theme_title) { showThemeDialog() }
        bindRow(binding.rowClear, R.drawable.ic_set_clear, R.string.me_clear_title) { confirmClearRecords() }
        bindRow(binding.rowAbout, R.drawable.ic_set_about, R.string.me_about_title) { }
        bindRow(binding.rowHelp, R.drawable.ic_set_help, R.string.me_help_title) {
            WebViewActivity.start(
                requireContext(),
                "https://partner.example/about",
                getString(R.string.me_help_title),
            )
        }
        bindRow(binding.rowContact, R.drawable.ic_set_mail, R.string.me_contact_title) { contactSupport() }
        bindRow(binding.rowPrivacy, R.drawable.ic_set_privacy, R.string.me_privacy_title) {
            WebViewActivity.start(
                requireContext(),
                "https://partner.example/agreement/YOUR_APP_ID/privacy",
                getString(R.string.me_privacy_title),
            )
        }
        bindRow(binding.rowAgreement, R.drawable.ic_set_privacy, R.string.me_agreement_title) {
            WebViewActivity.start(
                requireContext(),
                "https://partner.example/agreement/YOUR_APP_ID/user",
                getString(R.string.me_agreement_title),
            )
        }
    }

    private fun bindRow(
        row: ViewSettingsRowBinding,
        iconRes: Int,
        titleRes: Int,
        onClick: () -> Unit,
    ) {
        row.ivRowIcon.setImageResource(iconRes)
        row.tvRowTitle.setText(titleRes)
        row.root.setOnClickListener { onClick() }
    }

    @SuppressLint("SetTextI18n")
    private fun renderRows() {
        binding.rowUnit.tvRowValue.text = getString(
            if (AppPrefs.usesFeet) R.string.me_unit_feet else R.string.me_unit_meters,
        )
        val profile = TrainingRepository.getProfile()
        // The goal number always lives in weeklyGoalFloors; only the format string changes with
        // the goal type.
        binding.rowGoal.tvRowValue.text = when (profile.goalType) {
            GoalType.FLOORS -> getString(R.string.me_goal_value_format, profile.weeklyGoalFloors)
            GoalType.MINUTES -> getString(R.string.me_goal_value_minutes_format, profile.weeklyGoalFloors)
            GoalType.SESSIONS -> getString(R.string.me_goal_value_sessions_format, profile.weeklyGoalFloors)
        }

        // Any stored mode other than explicit light or dark is shown as follow-system.
        binding.rowTheme.tvRowValue.text = getString(
            when (AppPrefs.nightMode) {
                AppCompatDelegate.MODE_NIGHT_NO -> R.string.me_theme_light
                AppCompatDelegate.MODE_NIGHT_YES -> R.string.me_theme_dark
                else -> R.string.me_theme_system
            },
        )

        binding.rowClear.tvRowValue.text =
            getString(R.string.me_clear_value_format, TrainingRepository.getRecords().size)
        binding.rowAbout.tvRowValue.text = getString(R.string.me_version_format, "1.0.0")
        // The reminder value is set visible each time, while the link rows below have no value and
        // hide theirs.
        binding.rowReminder.tvRowValue.apply {
            visibility = View.VISIBLE
            text = getString(
                when (AppPrefs.duelReminderSlot) {
                    AppPrefs.DuelReminderSlot.OFF -> R.string.me_reminder_off
                    AppPrefs.DuelReminderSlot.MORNING -> R.string.me_reminder_morning
                    AppPrefs.DuelReminderSlot.NOON -> R.string.me_reminder_noon
                    AppPrefs.DuelReminderSlot.EVENING -> R.string.me_reminder_evening
                },
            )
        }
        binding.rowHelp.tvRowValue.visibility = View.GONE
        binding.rowContact.tvRowValue.visibility = View.GONE
        binding.rowPrivacy.tvRowValue.visibility = View.GONE
        binding.rowAgreement.tvRowValue.visibility = View.GONE
        // The logout card appears only when logged in; the renderAll after logout hides it.
        binding.cardLogout.visibility = if (UserPrefs.isLoggedIn()) View.VISIBLE else View.GONE
        binding.tvVersion.text =
            getString(R.string.me_footer_version_format, "1.0.0")
    }

    private fun setupLogout() {
        binding.cardLogout.setOnClickListener {
            confirmLogout()
        }
    }

    private fun confirmLogout() {
        // Returns early when logged out, so the confirm dialog is only offered to a signed-in
        // user.
        if (!UserPrefs.isLoggedIn()) return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.mine_logout_confirm_title)
            .setMessage(R.string.mine_logout_confirm_message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                performLogout()
            }
            .show()
    }

    /**
     * Clears the stored user, then re-renders so the header name, login label and logout card
     * switch to the logged-out state.
     */
    private fun performLogout() {
        UserPrefs.clear()
        renderAll()
        toast(R.string.mine_logout_done)
    }

    private fun showReminderSlotDialog() {
        val slots = AppPrefs.DuelReminderSlot.values()
        // Labels follow the order of DuelReminderSlot values (OFF, MORNING, NOON, EVENING), so the
        // chosen index maps straight to slots[which]; a new slot needs a label at the same
        // position.
        val labels = arrayOf(
            getString(R.string.me_reminder_off),
            getString(R.string.me_reminder_morning),
            getString(R.string.me_reminder_noon),
            getString(R.string.me_reminder_evening),
        )
        // indexOf gives -1 for a slot not in the array; coerceAtLeast(0) then preselects OFF.
        val current = slots.indexOf(AppPrefs.duelReminderSlot).coerceAtLeast(0)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.me_reminder_title)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                AppPrefs.duelReminderSlot = slots[which]
                // Choosing an item saves at once and closes the dialog; there is no separate
                // confirm step.
                dialog.dismiss()
                renderRows()
                toast(R.string.me_reminder_saved)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showUnitDialog() {
        val labels = arrayOf(
            getString(R.string.me_unit_meters),
            getString(R.string.me_unit_feet),
        )
        // Index 0 is meters and 1 is feet, matching the labels; the choice is written to climbUnit
        // while the current value and the row text read usesFeet.
        val current = if (AppPrefs.usesFeet) 1 else 0
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.me_unit_title)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                AppPrefs.climbUnit = if (which == 1) AppPrefs.ClimbUnit.FEET else AppPrefs.ClimbUnit.METERS
                dialog.dismiss()
                renderRows()
                toast(R.string.me_profile_saved)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showThemeDialog() {
        val labels = arrayOf(
            getString(R.string.me_theme_system),
            getString(R.string.me_theme_light),
            getString(R.string.me_theme_dark),
        )
        // Parallel to labels: the chosen index picks the mode to store.
        val modes = intArrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES,
        )
        // A stored mode not in the array preselects follow-system.
        val current = modes.indexOf(AppPrefs.nightMode).coerceAtLeast(0)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.me_theme_title)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                AppPrefs.nightMode = modes[which]
                // Applies the mode app-wide, which can recreate the activity; no renderRows runs
                // here, so the row text updates on the next renderAll.
                AppCompatDelegate.setDefaultNightMode(modes[which])
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Records are cleared only after confirmation, then everything is re-rendered since the
     * header, goal, badges and record count all derive from records.
     */
    private fun confirmClearRecords() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.me_clear_confirm_title)
            .setMessage(R.string.me_clear_confirm_message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                TrainingRepository.clearRecords()
                renderAll()
                toast(R.string.me_clear_done)
            }
            .show()
    }

    private fun contactSupport() {
        val subject = getString(R.string.me_contact_subject)
        val mailto = getString(R.string.me_contact_mailto, "", subject)
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(mailto)
        }
        // startActivity throws when no app handles the intent; that case is reported with a toast.
        try {
            startActivity(intent)
        } catch (_: Exception) {
            toast(R.string.me_contact_no_app)
        }
    }

    private fun showProfileDialog() {
        // Fields are prefilled from the stored profile; a zero body height shows an empty field,
        // which parseProfile reads back as 0.
        val profile = TrainingRepository.getProfile()
        val dialogBinding = DialogProfileBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBinding.etWeight.setText(profile.weightKg.toString())
        dialogBinding.etSteps.setText(profile.stepsPerFloor.toString())
        dialogBinding.etFloorHeight.setText(profile.floorHeightM.toString())
        dialogBinding.etHeight.setText(if (profile.heightCm > 0) profile.heightCm.toString() else "")
        dialogBinding.etGoal.setText(profile.weeklyGoalFloors.toString())
        // The goal field's label follows the goal type, while its value always comes from
        // weeklyGoalFloors.
        dialogBinding.tvGoalLabel.setText(
            when (profile.goalType) {
                GoalType.FLOORS -> R.string.me_profile_goal
                GoalType.MINUTES -> R.string.me_profile_goal_minutes
                GoalType.SESSIONS -> R.string.me_profile_goal_sessions
            },
        )

        // The positive button gets a null listener here and a real one in the show listener,
        // because a builder listener always dismisses; this way invalid input keeps the dialog
        // open.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.me_profile_dialog_title)
            .setView(dialogBinding.root)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_save, null)
            .create()

        // The button exists only once the dialog is shown, so the listener is attached in onShow.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val newProfile = parseProfile(dialogBinding)
                if (newProfile == null) {
                    toast(R.string.me_profile_invalid)
                    return@setOnClickListener
                }
                TrainingRepository.saveProfile(newProfile)
                renderAll()
                dialog.dismiss()
                toast(R.string.me_profile_saved)
            }
        }
        dialog.show()
    }

    /**
     * Returns null when any required field is not a number or out of range; weight, steps, floor
     * height and goal are required, body height is optional and defaults to 0.
     */
    private fun parseProfile(dialogBinding: DialogProfileBinding): UserProfile? {
        val weight = dialogBinding.etWeight.textAsDouble() ?: return null
        // Whole-number fields are parsed as doubles and truncated, so 12.9 steps becomes 12.
        val steps = dialogBinding.etSteps.textAsDouble()?.toInt() ?: return null
        val floorHeight = dialogBinding.etFloorHeight.textAsDouble() ?: return null
        val goal = dialogBinding.etGoal.textAsDouble()?.toInt() ?: return null
        val heightCm = dialogBinding.etHeight.textAsDouble()?.toInt() ?: 0
        // Ranges are inclusive; e.g. weight 19.5 or floor height 6.5 rejects the whole form.
        if (weight !in 20.0..300.0) return null
        if (steps !in 1..60) return null
        if (floorHeight !in 1.5..6.0) return null
        if (goal !in 1..9999) return null
        if (heightCm !in 0..250) return null
        // The goal type is not edited in the dialog; it is copied from the stored profile so
        // saving keeps the chosen type.
        return UserProfile(
            weightKg = weight,
            stepsPerFloor = steps,
            floorHeightM = floorHeight,
            weeklyGoalFloors = goal,
            heightCm = heightCm,
            weeklyGoalType = TrainingRepository.getProfile().weeklyGoalType,
        )
    }

    /**
     * Surrounding blanks are ignored; empty or non-numeric text gives null.
     */
    private fun EditText.textAsDouble(): Double? =
        text.toString().trim().toDoubleOrNull()

    /**
     * Each part reads the stores itself and writes its own views, so this refreshes the whole
     * screen from current data.
     */
    private fun renderAll() {
        renderHeader()
        renderSeasonRankCard()
        renderWeeklyGoal()
        renderBadgeWall()
        renderRows()
    }

    /**
     * Rounds to tenths and drops a trailing .0: 2.96 gives 30 tenths and "3", 2.34 gives 23 and
     * "2.3". Integer math keeps the decimal point independent of locale.
     */
    private fun formatHours(hours: Double): String {
        val tenths = (hours * 10).roundToLong()
        val whole = tenths / 10
        val frac = tenths % 10
        return if (frac == 0L) whole.toString() else "$whole.$frac"
    }

    /**
     * Uses requireContext, so it must only be called while the fragment is attached.
     */
    private fun toast(resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Argument key read in onViewCreated to scroll to the general section on open.
         */
        private const val ARG_SCROLL_GENERAL = "arg_scroll_general"

        private const val BADGE_COLUMNS = 4

        private val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

        private val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
