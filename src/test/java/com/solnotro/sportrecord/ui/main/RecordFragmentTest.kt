/*
 * The ledger tab as a user drives it: adding records through the dialog (and the input it
 * refuses), search, filters, the four sorts, deleting a record, applying the review's plan and the
 * add dialog MainActivity opens. Single jobs run in a plain FragmentActivity on the app theme; the
 * joins with the Plan tab and MainActivity's add request run in MainActivity.
 */
package com.solnotro.sportrecord.ui.main

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.FragmentRecordBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Drives RecordFragment, the ledger tab: adding records through its dialog and the input it
 * refuses, search, the range, mode and sport filters, the four sorts, deleting by long press,
 * applying the review plan, and the add dialog opened from MainActivity. Each test seeds
 * TrainingRepository before the fragment exists and reads the rows back through listedNotes, which
 * relies on every record having a unique note. Single features run in a bare FragmentActivity; the
 * checks that need the Plan tab or MainActivity's add request build MainActivity. After every
 * click the main looper is idled, so the fragment's redraws are done before any assertion.
 */
@RunWith(RobolectricTestRunner::class)
class RecordFragmentTest {

    private val today = DateUtils.todayEpochDay()
    private lateinit var fragment: RecordFragment
    private lateinit var binding: FragmentRecordBinding

    /**
     * The store is shared and lasts across tests, so records are cleared first. The pending plan
     * is read out once so a plan left by an earlier test is discarded.
     */
    @Before
    fun clearStore() {
        TrainingRepository.clearRecords()
        TrainingRepository.consumePendingPlan()
    }

    /**
     * Builds a record for today minus daysAgo, with empty site and feel. The note is the key that
     * listedNotes and the assertions use to identify it.
     */
    private fun record(
        note: String,
        daysAgo: Long = 0,
        activity: String = "stairs",
        floors: Int = 0,
        distanceMeters: Int = 0,
        seconds: Long = 600,
        mode: String = "free",
    ) = TrainingRecord(
        dateEpochDay = today - daysAgo, floors = floors, durationSeconds = seconds, mode = mode,
        site = "", feel = "", note = note, activity = activity, distanceMeters = distanceMeters
    )

    /**
     * The records are saved before the fragment is created so that its first draw lists them. The
     * theme is set after the activity is created but before setup, so the views are inflated with
     * the app theme. commitNow adds the fragment at once, which lets requireView succeed on the
     * next line.
     */
    private fun launch(vararg records: TrainingRecord) {
        TrainingRepository.saveRecords(records.toList())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.Theme_SportHelper)
        controller.setup()
        fragment = RecordFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "tag_ledger").commitNow()
        binding = FragmentRecordBinding.bind(fragment.requireView())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /** The notes of the listed rows, top to bottom (each test record has a unique note). */
    private fun listedNotes(): List<String> {
        // Only these notes count as rows, so dates, scores and labels in each row are ignored.
        val notes = listOf("near", "mid", "far", "old", "climb", "jog")
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // When the list card is hidden, for example while the empty state shows, no rows are
        // reported even if old child views remain.
        if (!binding.cardDetailList.isShown) return emptyList()
        return texts(binding.llDetailList).filter { it in notes }
    }

    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun Dialog.find(id: Int): View = findViewById<View>(id)!!

    /**
     * Sets the field, then idles the looper so whatever the change posts, such as the score
     * preview, has run.
     */
    private fun Dialog.type(id: Int, text: String) {
        (find(id) as EditText).setText(text)
        idle()
    }

    private fun string(id: Int, vararg args: Any): String = fragment.getString(id, *args)

    @Test
    fun addRecordThroughDialogSavesAndLists() {
        launch()
        assertTrue(binding.cardDetailEmpty.isShown)
        // With no records, the empty state's own add button opens the dialog.
        click(binding.btnAddFromEmpty)
        val dialog = latestDialog()
        dialog.type(R.id.et_floors, "12")
        dialog.type(R.id.et_minutes, "5")
        dialog.type(R.id.et_note, "climb")
        assertTrue((dialog.find(R.id.tv_add_score_preview) as TextView).text.isNotEmpty())

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))

        assertFalse(dialog.isShowing)
        val saved = TrainingRepository.getRecords().single()
        assertEquals(12, saved.floors)
        // Five minutes typed in the dialog are stored as 300 seconds.
        assertEquals(300L, saved.durationSeconds)
        assertEquals("climb", saved.note)
        assertEquals(listOf("climb"), listedNotes())
        // Both arguments are 1 when a single record is stored and listed.
        assertEquals(string(R.string.ledger_detail_count_format, 1, 1), binding.tvDetailCount.text.toString())
    }

    @Test
    fun dialogRefusesInputOutsideEachTypesRange() {
        launch()
        click(binding.btnAdd)
        val dialog = latestDialog()
        val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        // The dialog starts on stairs, and an empty floors field is refused.
        click(confirm) // stairs with no floors
        assertEquals(string(R.string.ledger_add_invalid_toast), ShadowToast.getTextOfLatestToast())

        // Choosing run hides the floors field, and 1000 in the distance field is refused.
        click(dialog.find(R.id.btn_type_run))
        assertFalse(dialog.find(R.id.et_floors).isShown)
        dialog.type(R.id.et_distance, "1000")
        click(confirm)
        assertEquals(string(R.string.ledger_add_invalid_distance_toast), ShadowToast.getTextOfLatestToast())

        click(dialog.find(R.id.btn_type_strength))
        dialog.type(R.id.et_sets, "100")
        click(confirm)
        assertEquals(string(R.string.ledger_add_invalid_sets_toast), ShadowToast.getTextOfLatestToast())

        // A refused confirm leaves the dialog open and saves nothing.
        assertTrue(dialog.isShowing)
        assertTrue(TrainingRepository.getRecords().isEmpty())

        // A quick distance fills the field and the run is accepted.
        click(dialog.find(R.id.btn_type_run))
        // The 3 km quick button fills the distance field with 3000 m, which is accepted.
        click(dialog.find(R.id.btn_quick_3km))
        click(confirm)
        val saved = TrainingRepository.getRecords().single()
        assertEquals("run", saved.activity)
        assertEquals(3000, saved.distanceMeters)
    }

    @Test
    fun searchMatchesSportNameAndEveryWordOfTheNote() {
        launch(
            record("jog", activity = "run", distanceMeters = 2000),
            record("climb", floors = 10),
        )
        // Searching for the run type's display name matches the jog record even though its note
        // does not contain that name.
        binding.etSearch.setText(string(R.string.activity_run))
        idle()
        assertEquals(listOf("jog"), listedNotes())

        // Every word must match: "climb" matches only the stairs note and "run" only the run
        // record, so no record matches both and the empty card shows.
        binding.etSearch.setText("climb run")
        idle()
        assertTrue(binding.cardDetailEmpty.isShown)
    }

    @Test
    fun rangeModeAndSportFiltersNarrowTheList() {
        launch(
            record("climb", floors = 10),
            record("old", daysAgo = 10, floors = 10),
            record("jog", daysAgo = 1, activity = "run", distanceMeters = 2000, mode = "target"),
        )
        // The week range keeps today's climb and yesterday's jog and drops the record from 10 days
        // ago.
        click(binding.btnRangeWeek)
        assertEquals(setOf("climb", "jog"), listedNotes().toSet())
        assertTrue(binding.btnRangeWeek.isSelected)

        // Only jog has mode "target".
        click(binding.btnModeTarget)
        assertEquals(listOf("jog"), listedNotes())

        click(binding.btnModeAll)
        // Child 0 is "all", then one option per ActivityType.ALL (stairs first).
        click(binding.llTypeOptions.getChildAt(1))
        // The week range still applies, so the stairs filter keeps climb and drops old.
        assertEquals(listOf("climb"), listedNotes())
        assertTrue(binding.llTypeOptions.getChildAt(1).isSelected)

        // After the summary button, all three records are listed again, so the range, mode and
        // sport filters no longer narrow the list.
        click(binding.btnSummary)
        assertEquals(3, listedNotes().size)
    }

    @Test
    fun fourSortsOrderTheList() {
        // The three records give different orders by date (near, mid, far), by seconds (3600,
        // 1200, 300) and by meters (20000, 5000, 500).
        launch(
            record("near", daysAgo = 0, activity = "walk", distanceMeters = 500, seconds = 300),
            record("far", daysAgo = 2, activity = "bike", distanceMeters = 20000, seconds = 1200),
            record("mid", daysAgo = 1, activity = "run", distanceMeters = 5000, seconds = 3600),
        )
        click(binding.btnSortLatest)
        assertEquals(listOf("near", "mid", "far"), listedNotes())
        click(binding.btnSortLongest)
        assertEquals(listOf("mid", "far", "near"), listedNotes())
        click(binding.btnSortFarthest)
        assertEquals(listOf("far", "mid", "near"), listedNotes())
        assertTrue(binding.btnSortFarthest.isSelected)
        // Score order is checked by computing each listed row's score and requiring the list to be
        // non-increasing, so no fixed order is assumed.
        click(binding.btnSortScore)
        val scores = listedNotes().map { note ->
            DuelCalculator.scoreOf(TrainingRepository.getRecords().first { it.note == note }, TrainingRepository.getProfile())
        }
        assertEquals(scores.sortedDescending(), scores)
    }

    @Test
    fun longPressDeletesAfterConfirming() {
        launch(record("climb", floors = 10), record("old", daysAgo = 1, floors = 5))
        // Under the default order, the first row is today's climb, so deleting it leaves old.
        val firstRow = binding.llDetailList.getChildAt(0)
        firstRow.performLongClick()
        idle()
        // The long press only asks for confirmation; the record goes only after the positive
        // button is pressed.
        click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE))

        assertEquals(string(R.string.record_delete_done), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("old"), TrainingRepository.getRecords().map { it.note })
        assertEquals(listOf("old"), listedNotes())
    }

    @Test
    fun applyReviewWithoutRecordsAsksForOne() {
        launch()
        click(binding.btnApplyReview)
        assertEquals(string(R.string.ledger_review_apply_empty_toast), ShadowToast.getTextOfLatestToast())
        // With no records nothing is queued: the pending plan is null.
        assertNull(TrainingRepository.consumePendingPlan())
    }

    @Test
    fun applyReviewOpensThePlanTabWithTheTarget() {
        // Stored before MainActivity starts, so the ledger and plan tabs read it when they are
        // created.
        TrainingRepository.saveRecords(listOf(record("climb", floors = 12)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity.findViewById(R.id.tab_ledger))
        val ledger = activity.supportFragmentManager.findFragmentByTag("tag_ledger") as RecordFragment
        val apply = FragmentRecordBinding.bind(ledger.requireView()).btnApplyReview
        click(apply)

        val plan = activity.supportFragmentManager.findFragmentByTag("tag_plan")!!
        assertTrue(plan.isVisible)
        assertFalse(ledger.isVisible)
        val target = plan.requireView().findViewById<EditText>(R.id.et_target_floors)
        // For one 12-floor record, the review gives a target of 15.
        assertEquals("15", target.text.toString())

        // Again with the Plan tab alive: the target reaches it, and no plan is left for the next start.
        target.setText("")
        click(activity.findViewById(R.id.tab_ledger))
        click(apply)
        assertEquals("15", target.text.toString())
        assertNull(TrainingRepository.consumePendingPlan())
    }

    @Test
    fun mainActivityOpensTheAddDialogOnTheLedgerTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // First through the argument of a new fragment, then straight on the existing one.
        activity.openLedgerTabWithAddRecord()
        idle()
        val first = latestDialog()
        assertTrue(first.isShowing)
        val ledger = activity.supportFragmentManager.findFragmentByTag("tag_ledger")!!
        assertFalse(ledger.requireArguments().containsKey("arg_open_add"))
        first.dismiss()
        // The second call reaches the existing fragment, and a new dialog must open, not the one
        // dismissed before.
        activity.openLedgerTabWithAddRecord()
        idle()
        assertTrue(latestDialog() !== first && latestDialog().isShowing)
    }
}
