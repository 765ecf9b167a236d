/*
 * The tab host: tapping a tab shows its fragment and hides the others, keeping each fragment, and
 * a launch that asks for a target (as the review screen's suggestion does) opens the plan tab
 * alone with those floors. Back at the root asks before closing.
 */
package com.solnotro.sportrecord.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.databinding.FragmentTrainingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Checks MainActivity's tab host. Each tab pairs a view id with a fragment tag, and after any tap
 * only that tab is selected and only its fragment is visible. Fragments are kept between taps, not
 * recreated. A launch carrying EXTRA_TARGET_FLOORS opens on the plan tab with that value, and back
 * at the root needs a dialog confirmation before the activity finishes.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Five tab ids, each paired with the tag its fragment is added under. The tabs are listed in
     * their order, with duel first.
     */
    private val tabs = listOf(
        R.id.tab_duel to "tag_duel",
        R.id.tab_plan to "tag_plan",
        R.id.tab_ledger to "tag_ledger",
        R.id.tab_insight to "tag_insight",
        R.id.tab_me to "tag_me",
    )

    /**
     * For every tab, being selected and being visible must both be true only for tabId. A fragment
     * that was never added counts as not visible through the ?: false.
     */
    private fun assertOnlyShown(main: MainActivity, tabId: Int) {
        tabs.forEach { (id, tag) ->
            assertEquals(id == tabId, main.findViewById<View>(id)!!.isSelected)
            assertEquals(id == tabId, main.supportFragmentManager.findFragmentByTag(tag)?.isVisible ?: false)
        }
    }

    @Test
    fun tappingTabsShowsEachFragmentAndKeepsTheOthers() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertOnlyShown(main, R.id.tab_duel)
        val duel = main.supportFragmentManager.findFragmentByTag("tag_duel")

        (tabs.drop(1) + tabs.first()).forEach { (id, _) ->
            main.findViewById<View>(id)!!.performClick()
            // Fragment show and hide can run as posted transactions, so the looper is idled before
            // checking.
            shadowOf(Looper.getMainLooper()).idle()
            assertOnlyShown(main, id)
        }
        // The same duel instance is still registered after every other tab has been shown, so tab
        // switching hides fragments rather than replacing them.
        assertSame(duel, main.supportFragmentManager.findFragmentByTag("tag_duel"))
    }

    @Test
    fun launchWithTargetFloorsOpensOnlyThePlanTabWithThem() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_TARGET_FLOORS, 30)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Only the plan tab is selected and shown; duel, the usual first tab, stays hidden.
        assertOnlyShown(main, R.id.tab_plan)
        val plan = main.supportFragmentManager.findFragmentByTag("tag_plan")!!
        assertEquals("30", FragmentTrainingBinding.bind(plan.requireView()).etTargetFloors.text.toString())
    }

    @Test
    fun backAtTheRootAsksBeforeClosing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A back press at the root does not finish the activity; it shows a dialog, and the
        // activity finishes only after the positive button is pressed.
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(main.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }
}
