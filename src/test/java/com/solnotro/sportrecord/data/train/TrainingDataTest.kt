/*
 * The data layer as the screens use it: records and profile kept through MMKVStore, duel scoring
 * against each opponent, contract signing and settlement, and period statistics.
 */
package com.solnotro.sportrecord.data.train

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrainingDataTest {

    private val today = DateUtils.todayEpochDay()

    private fun stairs(day: Long, floors: Int, minutes: Long = 10, checked: Boolean = true) =
        TrainingRecord(day, floors, minutes * 60, "free", "", "", checked = checked)

    private fun run(day: Long, meters: Int, minutes: Long) = TrainingRecord(
        day, 0, minutes * 60, "free", "", "", activity = "run", distanceMeters = meters
    )

    @Test
    fun recordsAndProfileSurviveTheStore() {
        TrainingRepository.addRecord(stairs(today - 2, 5).copy(id = 99))
        TrainingRepository.addRecord(stairs(today, 8))
        TrainingRepository.addRecord(run(today - 1, 3000, 20))

        val records = TrainingRepository.getRecords()
        assertEquals(listOf(today, today - 1, today - 2), records.map { it.dateEpochDay })
        assertEquals(listOf(2L, 3L, 1L), records.map { it.id })
        assertEquals("run", records[1].activity)
        assertEquals(3000, records[1].distanceMeters)

        assertTrue(TrainingRepository.deleteRecord(records[0]))
        assertFalse(TrainingRepository.deleteRecord(records[0]))
        assertEquals(2, TrainingRepository.getRecords().size)

        TrainingRepository.saveProfile(UserProfile(weightKg = 80.0, weeklyGoalFloors = 40))
        assertEquals(80.0, TrainingRepository.getProfile().weightKg, 0.0)
        assertEquals(40, TrainingRepository.getProfile().weeklyGoalFloors)

        TrainingRepository.savePendingPlan(12)
        assertEquals(12, TrainingRepository.consumePendingPlan())
        assertNull(TrainingRepository.consumePendingPlan())
    }

    @Test
    fun todayIsSetAgainstTheChosenOpponent() {
        val profile = UserProfile()
        val records = listOf(
            stairs(today, 10), stairs(today - 1, 4), stairs(today - 7, 30), stairs(today - 3, 12)
        )
        val todayScore = DuelCalculator.scoreOf(records[0], profile)
        assertEquals(
            DuelCalculator.scoreOf(records[0].copy(intensity = "high"), profile),
            todayScore * 13 / 10
        )

        val yesterday = DuelCalculator.todayDuel(records, today, DuelCalculator.Opponent.YESTERDAY, profile)
        assertEquals(todayScore, yesterday.todayScore)
        assertTrue(yesterday.isWinning)

        val lastWeek = DuelCalculator.todayDuel(records, today, DuelCalculator.Opponent.LAST_WEEK, profile)
        assertTrue(lastWeek.isLosing)
        assertEquals(lastWeek.opponentScore - todayScore, lastWeek.gapToTie)

        val best = DuelCalculator.todayDuel(records, today, DuelCalculator.Opponent.BEST, profile)
        assertEquals(today - 7, best.opponentDay)

        val alone = DuelCalculator.todayDuel(records.take(1), today, DuelCalculator.Opponent.YESTERDAY, profile)
        assertFalse(alone.hasOpponent || alone.isWinning || alone.isLosing || alone.isTie)
    }

    @Test
    fun signedContractIsSettledByCheckedSessions() {
        var loading = false
        var signed: WeeklyContract? = null
        val terms = WeeklyContract(
            weekKey = DateUtils.weekKeyOf(today), targetScore = 20, targetWinDays = 1, bonusActivity = "stairs"
        )
        MockDuelSyncRepository.signContract(terms, today, onLoading = { loading = true }) { signed = it }
        assertTrue(loading)
        assertNull(signed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(signed!!.syncReceiptNo.startsWith("CTR-"))
        assertEquals(signed, MockDuelSyncRepository.getActiveContract(today))

        val before = listOf(stairs(today - 1, 1))
        val unchecked = MockDuelSyncRepository.syncSessionSettlement(stairs(today, 2, checked = false), before)
        assertEquals(0, unchecked.bonusScore)
        assertEquals(0, unchecked.seasonProfile.totalCareerScore)

        val result = MockDuelSyncRepository.syncSessionSettlement(stairs(today, 10), before)
        assertEquals(maxOf(1, Math.round(result.baseScore * 0.2).toInt()), result.bonusScore)
        assertTrue(result.flippedToWinVsYesterday)
        assertTrue(result.contractCompletedNow)
        assertEquals(listOf(today), result.updatedContract!!.winDaysEpoch)
        assertEquals(result.totalScore, MockDuelSyncRepository.getSeasonProfile().totalCareerScore)
        assertEquals(terms.weekKey, MockDuelSyncRepository.getSeasonProfile().archivedContracts.single().weekKey)

        // A contract of another week is archived and no longer active.
        assertNull(MockDuelSyncRepository.getActiveContract(today + 7))
    }

    @Test
    fun periodStatisticsCountEachBucket() {
        val profile = UserProfile()
        val records = listOf(stairs(today, 5, 30), run(today, 2000, 15), stairs(today - 1, 3, 60), stairs(today - 10, 9, 45))
        val summary = TrainingCalculator.crossSportStatsSummary(
            records, profile, TrainingCalculator.StatsPeriod.DAY, today, today
        )
        assertEquals(7, summary.buckets.size)
        assertEquals(3, summary.sessions)
        assertEquals(2, summary.activeDays)
        assertEquals(listOf(0, 0, 0, 0, 0, 60, 45), summary.minutesPerBucket)

        val minutes = TrainingCalculator.activityMinutesPerBucket(records, TrainingCalculator.StatsPeriod.DAY, today, today)
        assertEquals(listOf(30, 0, 15, 0, 0), minutes.bucketMinutes.last())

        val scores = TrainingCalculator.scoresPerBucket(records, profile, TrainingCalculator.StatsPeriod.DAY, today, today)
        assertEquals(DuelCalculator.scoreOf(records[0], profile) + DuelCalculator.scoreOf(records[1], profile), scores.scores.last())
    }
}
