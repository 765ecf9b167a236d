/*
 * Hosts five bottom-navigation tabs in one container and routes requests from Intents and other
 * screens to the right tab's fragment. Switching tabs adds a fragment once under its tag and
 * afterwards only hides and shows it, so each tab keeps its state. When a request targets a
 * fragment that does not exist yet, it is parked in a pending field and handed over as arguments
 * when createFragment builds it. Back presses at the task root ask for confirmation before
 * leaving.
 */
package com.solnotro.sportrecord.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.ui.stats.StatsFragment
import com.solnotro.sportrecord.ui.widget.BottomNavTabView
import com.solnotro.sportrecord.util.SystemBars

class MainActivity : AppCompatActivity() {

    /**
     * Restored from the saved state on recreation; it must match the tab whose fragment is
     * visible, or switchTab's early return will misfire.
     */
    private var currentTabId: Int = R.id.tab_duel
    /**
     * These pending fields are set only when the target fragment is not yet attached, and
     * createFragment clears them once it copies them into arguments.
     */
    private var pendingTrainingTarget: Int? = null
    private var pendingTrainingActivity: ActivityType? = null
    private var pendingSettingsScroll: Boolean = false
    private var pendingLedgerOpenAdd: Boolean = false
    private var exitCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_main)
        val container = findViewById<View>(R.id.fragment_container)
        SystemBars.applySystemBarInsets(container, top = true, horizontal = true)
        val navMenu = findViewById<View>(R.id.bottom_nav_bar)
        SystemBars.applySystemBarInsets(navMenu, bottom = true, horizontal = true)
        TABS.forEach { tab ->
            val view = findViewById<BottomNavTabView>(tab.id)
            view.bind(tab.iconRes, getString(tab.labelRes))
            view.setOnClickListener { switchTab(tab.id) }
        }
        // On recreation the fragment manager brings back the fragments itself, so only the
        // highlight is restored and launch extras are not handled again.
        if (savedInstanceState == null) {
            switchTab(R.id.tab_duel)
            supportFragmentManager.executePendingTransactions()
            handleNavigationExtras(intent)
        } else {
            currentTabId = savedInstanceState.getInt(KEY_TAB_ID, R.id.tab_duel)
            updateNavSelection(currentTabId)
        }
        setupExitConfirm()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNavigationExtras(intent)
    }

    private fun setupExitConfirm() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Screens stacked above another task entry close quietly; only the root asks
                // before exiting.
                if (!isTaskRoot) {
                    finish()
                    return
                }
                showExitConfirm()
            }
        }
        exitCallback = callback
        onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun showExitConfirm() {
        // Disabling the callback while the dialog is up stops another back press from opening a
        // second dialog. The dismiss listener turns it back on after Cancel, after an outside tap,
        // or after the dialog closes.
        exitCallback?.isEnabled = false
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.exit_confirm_title)
            .setMessage(R.string.exit_confirm_message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.exit_confirm_action) { _, _ ->
                finishAffinity()
            }
            .setOnDismissListener {
                exitCallback?.isEnabled = true
            }
            .show()
    }

    private fun handleNavigationExtras(intent: Intent?) {
        if (intent == null) return
        // A missing or non-positive value means no request. Removing the extra keeps the same
        // Intent from being acted on twice.
        val extraFloors = intent.getIntExtra(EXTRA_TARGET_FLOORS, 0)
        if (extraFloors > 0) {
            intent.removeExtra(EXTRA_TARGET_FLOORS)
            openTrainingWithTarget(extraFloors)
        }
        if (intent.getBooleanExtra(EXTRA_OPEN_LEDGER_ADD, false)) {
            intent.removeExtra(EXTRA_OPEN_LEDGER_ADD)
            openLedgerTabWithAddRecord()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_ID, currentTabId)
    }

    fun openPlanTab() {
        switchTab(R.id.tab_plan)
    }

    fun openLedgerTab() {
        switchTab(R.id.tab_ledger)
    }

    fun openLedgerTabWithAddRecord() {
        // An existing fragment, even a hidden one, gets the call at once. Otherwise the flag waits
        // for createFragment when switchTab adds the ledger fragment.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_LEDGER) as? RecordFragment
        if (fragment != null) {
            fragment.openAddRecordDialog()
        } else {
            pendingLedgerOpenAdd = true
        }
        switchTab(R.id.tab_ledger)
    }

    fun openTrainingWithTarget(floors: Int) {
        if (floors <= 0) return
        val fragment = supportFragmentManager.findFragmentByTag(TAG_PLAN) as? TrainingFragment
        if (fragment != null) {
            fragment.applyRecommendedTarget(floors)
        } else {
            pendingTrainingTarget = floors
        }
        switchTab(R.id.tab_plan)
    }

    fun openTrainingWithActivity(type: ActivityType, suggestedFloors: Int = 0) {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_PLAN) as? TrainingFragment
        if (fragment != null) {
            fragment.applyActivityType(type, suggestedFloors)
        } else {
            pendingTrainingActivity = type
            // Without a live fragment, suggestedFloors is kept only for STAIRS. A live fragment
            // receives it for any type.
            if (type == ActivityType.STAIRS && suggestedFloors > 0) {
                pendingTrainingTarget = suggestedFloors
            }
        }
        switchTab(R.id.tab_plan)
    }

    fun openMeTab(scrollToGeneral: Boolean = false) {
        if (scrollToGeneral) {
            val fragment = supportFragmentManager.findFragmentByTag(TAG_ME) as? SettingsFragment
            if (fragment != null) {
                fragment.scrollToGeneral()
            } else {
                pendingSettingsScroll = true
            }
        }
        switchTab(R.id.tab_me)
    }

    private fun switchTab(tabId: Int) {
        val tag = tagFor(tabId) ?: return
        val existing = supportFragmentManager.findFragmentByTag(tag)
        // Tapping the tab that is already showing does nothing.
        if (existing != null && existing.isVisible && currentTabId == tabId) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Every other tab's fragment is hidden instead of removed, so its views and state survive.
        ALL_TAGS.forEach { key ->
            supportFragmentManager.findFragmentByTag(key)?.takeIf { it !== existing }?.let {
                transaction.hide(it)
            }
        }
        if (existing == null) {
            transaction.add(R.id.fragment_container, createFragment(tabId), tag)
        } else {
            transaction.show(existing)
        }
        // commit() only schedules the transaction, but the selection and highlight update right
        // away.
        transaction.commit()
        currentTabId = tabId
        updateNavSelection(tabId)
    }

    private fun updateNavSelection(selectedTabId: Int) {
        TABS.forEach { tab ->
            val childView = findViewById<BottomNavTabView>(tab.id)
            childView.isSelected = tab.id == selectedTabId
        }
    }

    // Pending navigation requests are handed to the new fragment as arguments.
    private fun createFragment(tabId: Int): Fragment {
        // An id missing from TABS throws IllegalStateException, but switchTab has already filtered
        // such ids out through tagFor.
        val target = TABS.firstOrNull { it.id == tabId } ?: error("Unknown tab id: $tabId")
        val fragment = target.factory()
        when (tabId) {
            R.id.tab_plan -> {
                // For example, openTrainingWithActivity(STAIRS, 12) with no plan fragment yields
                // arguments holding 12 and the type key. A non-STAIRS type yields only the key.
                val targetFloors = pendingTrainingTarget
                val activityType = pendingTrainingActivity
                if (targetFloors != null || activityType != null) {
                    val args = Bundle()
                    targetFloors?.let { args.putInt(ARG_TARGET_FLOORS, it) }
                    activityType?.let { args.putString(ARG_ACTIVITY_TYPE, it.key) }
                    fragment.arguments = args
                    pendingTrainingTarget = null
                    pendingTrainingActivity = null
                }
            }
            R.id.tab_me -> {
                if (pendingSettingsScroll) {
                    fragment.arguments = Bundle().apply {
                        putBoolean(ARG_SCROLL_GENERAL, true)
                    }
                    pendingSettingsScroll = false
                }
            }
            R.id.tab_ledger -> {
                if (pendingLedgerOpenAdd) {
                    // This branch merges into any arguments the fragment may already carry.
                    val args = fragment.arguments ?: Bundle()
                    args.putBoolean(ARG_OPEN_ADD, true)
                    fragment.arguments = args
                    pendingLedgerOpenAdd = false
                }
            }
        }
        return fragment
    }

    /**
     * Returns null for an id not in TABS, which makes switchTab a no-op.
     */
    private fun tagFor(tabId: Int): String? = TABS.firstOrNull { it.id == tabId }?.tag

    private data class Tab(
        val id: Int,
        val tag: String,
        val iconRes: Int,
        val labelRes: Int,
        val factory: () -> Fragment,
    )

    companion object {
        const val EXTRA_TARGET_FLOORS = "extra_target_floors"
        const val EXTRA_OPEN_LEDGER_ADD = "extra_open_ledger_add"
        private const val KEY_TAB_ID = "key_tab_id"
        private const val ARG_TARGET_FLOORS = "arg_target_floors"
        private const val ARG_ACTIVITY_TYPE = "arg_activity_type"
        private const val ARG_SCROLL_GENERAL = "arg_scroll_general"
        private const val ARG_OPEN_ADD = "arg_open_add"
        private const val TAG_PLAN = "tag_plan"
        private const val TAG_LEDGER = "tag_ledger"
        private const val TAG_ME = "tag_me"
        /**
         * The ids must exist in the layout, since onCreate and updateNavSelection look each one up.
         */
        private val TABS = listOf(
            Tab(R.id.tab_duel, "tag_duel", R.drawable.ic_tab_duel, R.string.tab_duel) { DuelFragment() },
            Tab(R.id.tab_plan, TAG_PLAN, R.drawable.ic_tab_plan, R.string.tab_plan) { TrainingFragment() },
            Tab(R.id.tab_ledger, TAG_LEDGER, R.drawable.ic_tab_ledger, R.string.tab_ledger) { RecordFragment() },
            Tab(R.id.tab_insight, "tag_insight", R.drawable.ic_tab_insight, R.string.tab_insight) { StatsFragment() },
            Tab(R.id.tab_me, TAG_ME, R.drawable.ic_tab_me, R.string.tab_me) { SettingsFragment() }
        )
        /**
         * Lists every tab tag so switchTab can hide all fragments except the selected one.
         */
        private val ALL_TAGS = TABS.map { it.tag }
    }
}
