/*
 * Data-layer rules that no screen test reaches: the store's ids and deletes and its one-time
 * pending plan, the intensity weight and a day without an opponent in the duel, and settling
 * sessions against a signed contract, where a session of another week leaves it alone.
 */
package com.solnotro.sportrecord.data.train

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test drives the repositories directly under Robolectric, with no screen. Sessions are built
 * through stairs, whose minutes become the record's seconds (the default 10 gives 600) and which
 * are checked unless asked otherwise. All dates are counted back from today's day index.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingDataTest {

    private val today = DateUtils.todayEpochDay()

    private fun stairs(day: Long, floors: Int, minutes: Long = 10, checked: Boolean = true) =
        TrainingRecord(day, floors, minutes * 60, "free", "", "", checked = checked)

    @Test
    fun storeNumbersRecordsDeletesOnceAndHandsThePendingPlanOutOnce() {
        // The id 99 passed in is dropped: records are numbered 1, 2, 3 in the order they are
        // added, and getRecords lists them newest day first.
        TrainingRepository.addRecord(stairs(today - 2, 5).copy(id = 99))
        TrainingRepository.addRecord(stairs(today, 8))
        TrainingRepository.addRecord(stairs(today - 1, 3))

        val records = TrainingRepository.getRecords()
        assertEquals(listOf(today, today - 1, today - 2), records.map { it.dateEpochDay })
        assertEquals(listOf(2L, 3L, 1L), records.map { it.id })

        assertTrue(TrainingRepository.deleteRecord(records[0]))
        // A second delete of the same record finds nothing and returns false, leaving two records.
        assertFalse(TrainingRepository.deleteRecord(records[0]))
        assertEquals(2, TrainingRepository.getRecords().size)

        TrainingRepository.savePendingPlan(12)
        assertEquals(12, TrainingRepository.consumePendingPlan())
        assertNull(TrainingRepository.consumePendingPlan())
    }

    @Test
    fun intensityWeighsTheScoreAndADayAloneHasNoOpponent() {
        val profile = UserProfile()
        val session = stairs(today, 10)
        // high weighs the score by 13/10 in whole numbers, so a base score of 50 would give 65.
        assertEquals(
            DuelCalculator.scoreOf(session.copy(intensity = "high"), profile),
            DuelCalculator.scoreOf(session, profile) * 13 / 10
        )
        // With only today's session there is no yesterday to compare, so every duel flag stays
        // false.
        val alone = DuelCalculator.todayDuel(listOf(session), today, DuelCalculator.Opponent.YESTERDAY, profile)
        assertFalse(alone.hasOpponent || alone.isWinning || alone.isLosing || alone.isTie)
    }

    @Test
    fun signedContractIsSettledByCheckedSessions() {
        val terms = WeeklyContract(
            weekKey = DateUtils.weekKeyOf(today), targetScore = 20, targetWinDays = 1, bonusActivity = "stairs"
        )
        MockDuelSyncRepository.signContract(terms, today, {}, {})

        val before = listOf(stairs(today - 1, 1))
        // An unchecked session earns no bonus and adds nothing to the career score.
        val unchecked = MockDuelSyncRepository.syncSessionSettlement(stairs(today, 2, checked = false), before)
        assertEquals(0, unchecked.bonusScore)
        assertEquals(0, unchecked.seasonProfile.totalCareerScore)

        val result = MockDuelSyncRepository.syncSessionSettlement(stairs(today, 10), before)
        // The bonus is a fifth of the base score, rounded, but at least 1: a base of 40 gives 8,
        // and a base of 2 gives round(0.4) = 0, raised to 1.
        assertEquals(maxOf(1, Math.round(result.baseScore * 0.2).toInt()), result.bonusScore)
        // Ten floors beat yesterday's one, which makes today the single win day the terms ask for,
        // so the contract completes now and is archived.
        assertTrue(result.flippedToWinVsYesterday)
        assertTrue(result.contractCompletedNow)
        assertEquals(listOf(today), result.updatedContract!!.winDaysEpoch)
        assertEquals(result.totalScore, MockDuelSyncRepository.getSeasonProfile().totalCareerScore)
        assertEquals(terms.weekKey, MockDuelSyncRepository.getSeasonProfile().archivedContracts.single().weekKey)

        // A session from last week leaves this week's contract as it is.
        MockDuelSyncRepository.syncSessionSettlement(stairs(today - 7, 10), before)
        assertEquals(result.updatedContract, MockDuelSyncRepository.getActiveContract(today))
    }
}
