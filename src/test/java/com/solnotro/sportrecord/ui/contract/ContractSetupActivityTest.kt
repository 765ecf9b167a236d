/*
 * Signing a weekly contract from the archive: the archive's button opens the setup, signing shows
 * its sync and stores the chosen terms, and the archive (on return) and the Duel banner show the
 * contract. Re-opening prefills the terms and projects only what is left; a contract of an earlier
 * week moves to the history as missed.
 */
package com.solnotro.sportrecord.ui.contract

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.WeeklyContract
import com.solnotro.sportrecord.databinding.ActivityContractSetupBinding
import com.solnotro.sportrecord.databinding.ActivitySeasonArchiveBinding
import com.solnotro.sportrecord.databinding.FragmentDuelBinding
import com.solnotro.sportrecord.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The tests look at screens through view bindings bound to the layout root that root finds, and at
 * stored state through MockDuelSyncRepository. Robolectric only records the activities that are
 * started, so each test builds the next screen from the recorded intent or from
 * ContractSetupActivity.newIntent. It idles the main looper where the code waits on posted work.
 * today and weekKey tie every contract to the week in which the test runs.
 */
@RunWith(RobolectricTestRunner::class)
class ContractSetupActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val today = DateUtils.todayEpochDay()
    private val weekKey = DateUtils.weekKeyOf(today)

    /**
     * The first child of android.R.id.content is the view the activity set as its content, which
     * is the root a generated binding's bind expects.
     */
    private fun root(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun openSetup(): Pair<Activity, ActivityContractSetupBinding> {
        val activity = Robolectric.buildActivity(ContractSetupActivity::class.java, ContractSetupActivity.newIntent(context))
            .setup().get()
        return activity to ActivityContractSetupBinding.bind(root(activity))
    }

    private fun str(id: Int, vararg args: Any) = context.getString(id, *args)

    @Test
    fun signedContractShowsInTheArchiveOnReturnAndOnTheDuelBanner() {
        val archive = Robolectric.buildActivity(SeasonArchiveActivity::class.java).setup()
        val a = ActivitySeasonArchiveBinding.bind(root(archive.get()))
        assertEquals(str(R.string.season_active_empty), a.tvActiveContractInfo.text.toString())
        assertEquals(View.VISIBLE, a.cardHistoryEmpty.visibility)
        a.btnSetupContract.performClick()
        val started = shadowOf(archive.get()).nextStartedActivity
        assertEquals(ContractSetupActivity::class.java.name, started.component!!.className)

        val setup = Robolectric.buildActivity(ContractSetupActivity::class.java, started).setup().get()
        val b = ActivityContractSetupBinding.bind(root(setup))
        assertEquals(str(R.string.contract_setup_submit), b.btnSignContract.text.toString())
        b.btnTierElite.performClick()
        b.btnWindays5.performClick()
        // Bonus sports are picked by index, which relies on the row's children following the order
        // of ActivityType.ALL.
        b.llBonusSports.getChildAt(ActivityType.ALL.indexOf(ActivityType.RUN)).performClick()
        b.btnSignContract.performClick()
        // Until the sync ends, the button is disabled and reads syncing; a second of idling lets
        // the delayed sync run.
        assertFalse(b.btnSignContract.isEnabled)
        assertEquals(str(R.string.contract_setup_syncing), b.btnSignContract.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val signed = MockDuelSyncRepository.getActiveContract(today)!!
        assertEquals(
            WeeklyContract(weekKey, "elite_1000", 1000, 5, "run", syncReceiptNo = signed.syncReceiptNo),
            signed,
        )
        assertTrue(signed.syncReceiptNo.isNotBlank())
        assertEquals(str(R.string.contract_setup_signed_toast, signed.syncReceiptNo), ShadowToast.getTextOfLatestToast())
        assertTrue(setup.isFinishing)

        // Stopping and restarting the archive makes it read the stored contract again, as on
        // return from the setup screen.
        archive.pause().stop().restart().start().resume()
        val elite = str(R.string.contract_tier_elite)
        assertEquals(
            str(R.string.season_history_meta_format, weekKey, elite, str(R.string.activity_run)),
            a.tvActiveContractInfo.text.toString(),
        )
        // The breakdown starts from zero against the 1000 points and 5 win days that were signed.
        assertEquals(str(R.string.season_history_breakdown_format, 0, 1000, 0, 5, 0), a.tvActiveContractMeta.text.toString())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling lets MainActivity's fragment transactions commit before the duel fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val duel = FragmentDuelBinding.bind(main.supportFragmentManager.findFragmentByTag("tag_duel")!!.requireView())
        assertEquals(str(R.string.duel_contract_banner_title, elite), duel.tvBannerContractTitle.text.toString())
    }

    @Test
    fun reopeningPrefillsTheTermsAndProjectsOnlyWhatIsLeft() {
        MockDuelSyncRepository.signContract(WeeklyContract(weekKey, "warmup_300", 300, 4, "walk"), today, {}, {})
        // A 12-floor, 600-second session settled against the signed contract puts some score
        // towards it before the setup reopens.
        val earned = MockDuelSyncRepository.syncSessionSettlement(
            TrainingRecord(today, 12, 600, "free", "", ""),
            emptyList(),
        ).totalScore
        val (_, b) = openSetup()

        assertTrue(b.btnTierWarmup.isSelected)
        assertFalse(b.btnTierDiscipline.isSelected)
        assertTrue(b.btnWindays4.isSelected)
        assertTrue(b.llBonusSports.getChildAt(ActivityType.ALL.indexOf(ActivityType.WALK)).isSelected)
        assertEquals(View.VISIBLE, b.tvContractExistingReceipt.visibility)
        assertEquals(str(R.string.contract_setup_resubmit), b.btnSignContract.text.toString())
        val days = DateUtils.daysRemainingInWeek(today)
        // What is left is spread over the days remaining and rounded up: with 40 earned and 3
        // days, (260 + 2) / 3 = 87 a day.
        val daily = (300 - earned + days - 1) / days
        assertEquals(str(R.string.contract_setup_projection_format, daily), b.tvProjectionDaily.text.toString())
        // The equivalent is the daily figure over 10, rounded up, so 87 gives 9.
        assertEquals(str(R.string.contract_setup_equiv_format, (daily + 9) / 10), b.tvProjectionEquiv.text.toString())

        // Picking another tier keeps the score already earned and re-projects from that tier's
        // 1000 target, and its description replaces the tier text.
        b.btnTierElite.performClick()
        assertEquals(str(R.string.contract_tier_elite_desc), b.tvTierDesc.text.toString())
        assertEquals(
            str(R.string.contract_setup_projection_format, (1000 - earned + days - 1) / days),
            b.tvProjectionDaily.text.toString(),
        )
    }

    @Test
    fun aContractOfAnEarlierWeekMovesToTheHistoryAsMissed() {
        val lastWeek = today - 7
        // Default terms signed under last week's key are no longer active this week.
        MockDuelSyncRepository.signContract(WeeklyContract(DateUtils.weekKeyOf(lastWeek)), lastWeek, {}, {})
        val archive = Robolectric.buildActivity(SeasonArchiveActivity::class.java).setup().get()
        val a = ActivitySeasonArchiveBinding.bind(root(archive))

        assertEquals(str(R.string.season_active_empty), a.tvActiveContractInfo.text.toString())
        assertEquals(View.GONE, a.cardHistoryEmpty.visibility)
        assertEquals(1, a.llContractHistory.childCount)
        val row = a.llContractHistory.getChildAt(0) as ViewGroup
        // The third child of a history row holds its status, and a missed contract counts nothing
        // towards fulfilled.
        assertEquals(str(R.string.season_history_status_missed), (row.getChildAt(2) as TextView).text.toString())
        assertEquals("0", a.tvStatFulfilled.text.toString())
    }
}
