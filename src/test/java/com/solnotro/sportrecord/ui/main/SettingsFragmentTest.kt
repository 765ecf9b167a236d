/*
 * Drives the Me tab as a user would: settings chosen in its dialogs survive a restart of the
 * activity, the profile dialog saves valid input and keeps invalid input open, clearing records
 * empties the store, the header leads to sign-in, and signing out returns the tab to the
 * signed-out state.
 */
package com.solnotro.sportrecord.ui.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.GoalType
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.net.api.UserInfo
import com.solnotro.sportrecord.ui.login.LoginActivity
import com.solnotro.sportrecord.util.AppPrefs
import com.solnotro.sportrecord.util.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs SettingsFragment, the Me tab, inside a bare AppCompatActivity under the tag "me", and
 * drives it through its rows and dialogs. Choices made in the list dialogs must still show after
 * the activity is recreated. The profile dialog must stay open on a refused weight and save valid
 * input. Clearing records empties TrainingRepository, the header starts LoginActivity, and the
 * account view follows UserPrefs when the tab resumes. Views are always looked up again through
 * the fragment manager, so after a recreate the checks read the restored fragment.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /**
     * Kept so that tests can recreate, pause and resume the same activity.
     */
    private lateinit var controller: ActivityController<AppCompatActivity>

    @After
    fun tearDown() {
        // The default night mode is process-wide, and settingsSurviveARestart sets it to
        // MODE_NIGHT_NO, so it is reset after every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun settingsSurviveARestart() {
        open()
        view(R.id.row_unit).performClick()
        // chooseItem(1) picks the second entry of each list dialog. For the unit this means feet,
        // and for the theme it means light, which sets the night mode to MODE_NIGHT_NO at once.
        chooseItem(1)
        view(R.id.row_theme).performClick()
        chooseItem(1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        view(R.id.btn_goal_type_minutes).performClick()

        // Recreation rebuilds the activity and restores the fragment. The rows must then show the
        // saved choices, and AppPrefs and the profile must hold them.
        controller.recreate()
        assertEquals(string(R.string.me_unit_feet), rowValue(R.id.row_unit))
        assertTrue(AppPrefs.usesFeet)
        assertEquals(string(R.string.me_theme_light), rowValue(R.id.row_theme))
        assertTrue(view(R.id.btn_goal_type_minutes).isSelected)
        assertFalse(view(R.id.btn_goal_type_floors).isSelected)
        assertEquals(GoalType.MINUTES, TrainingRepository.getProfile().goalType)
    }

    @Test
    fun profileDialogSavesValidInputAndKeepsInvalidInputOpen() {
        open()
        view(R.id.row_goal).performClick()
        idle()
        val dialog = latestDialog()
        // A weight of 10 is refused: the dialog stays open and the stored weight remains 65.0.
        dialog.findViewById<EditText>(R.id.et_weight)!!.setText("10")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals(65.0, TrainingRepository.getProfile().weightKg, 0.0)

        dialog.findViewById<EditText>(R.id.et_weight)!!.setText("72.5")
        dialog.findViewById<EditText>(R.id.et_goal)!!.setText("120")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(72.5, TrainingRepository.getProfile().weightKg, 0.0)
        // The goal row shows the value just saved.
        assertEquals(string(R.string.me_goal_value_format, 120), rowValue(R.id.row_goal))
    }

    @Test
    fun clearRecordsEmptiesTheStoreAfterConfirming() {
        TrainingRepository.addRecord(
            TrainingRecord(DateUtils.todayEpochDay(), floors = 12, durationSeconds = 600, mode = "free", site = "", feel = ""),
        )
        open()
        // The clear row shows the record count: 1 before clearing and 0 after.
        assertEquals(string(R.string.me_clear_value_format, 1), rowValue(R.id.row_clear))
        view(R.id.row_clear).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(TrainingRepository.getRecords().isEmpty())
        assertEquals(string(R.string.me_clear_value_format, 0), rowValue(R.id.row_clear))
    }

    @Test
    fun headerOpensSignInAndShowsTheAccountOnReturn() {
        open()
        view(R.id.tv_header_edit).performClick()
        // The header starts LoginActivity, which is only recorded by Robolectric and never run.
        assertEquals(LoginActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        // Saving the login directly takes the place of signing in. Pause and resume make the tab
        // read the account again.
        UserPrefs.saveLogin("token", "Bearer", UserInfo(phone = "13800138000"))
        controller.pause().resume()
        // With only a phone number saved, the header shows that phone with its middle four digits
        // masked.
        assertEquals("138****8000", (view(R.id.tv_header_name) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.card_logout).visibility)
    }

    @Test
    fun logoutClearsTheUserAfterConfirming() {
        UserPrefs.saveLogin("token", "Bearer", UserInfo(nickname = "Runner"))
        open()
        // With a nickname saved, the header shows the nickname.
        assertEquals("Runner", (view(R.id.tv_header_name) as TextView).text.toString())
        view(R.id.card_logout).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(UserPrefs.isLoggedIn())
        assertEquals(View.GONE, view(R.id.card_logout).visibility)
        assertEquals(string(R.string.mine_login_now), (view(R.id.tv_header_edit) as TextView).text.toString())
    }

    /** Hosts the fragment as MainActivity's tab does: one instance the activity brings back on recreation. */
    private fun open() {
        // A plain AppCompatActivity hosts the fragment. commitNow adds it synchronously, so its
        // view exists before any lookup.
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingsFragment(), "me")
            .commitNow()
        idle()
    }

    /**
     * Finds the fragment by tag on every call, so after recreate the lookup reaches the restored
     * instance rather than an old view.
     */
    private fun view(id: Int): View =
        controller.get().supportFragmentManager.findFragmentByTag("me")!!.requireView().findViewById(id)

    private fun rowValue(rowId: Int): String =
        view(rowId).findViewById<TextView>(R.id.tv_row_value).text.toString()

    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun chooseItem(index: Int) {
        // Clicks the list entry at index in the latest dialog, the same as a tap on that row.
        latestDialog().listView.performItemClick(null, index, index.toLong())
        idle()
    }

    private fun string(id: Int, vararg args: Any): String = controller.get().getString(id, *args)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
