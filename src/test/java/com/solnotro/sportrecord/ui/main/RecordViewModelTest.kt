/*
 * The rules RecordViewModel applies when it saves a hand-entered record: only the type's own
 * amount is kept, the note is trimmed, and without minutes the duration is estimated per type
 * with a one-minute floor.
 */
package com.solnotro.sportrecord.ui.main

import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.TrainingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordViewModelTest {

    @Test
    fun savedRecordKeepsItsOwnAmountAndEstimatesMissingMinutes() {
        TrainingRepository.clearRecords()
        val viewModel = RecordViewModel()
        viewModel.addRecordAndSettle(ActivityType.STAIRS, 10, 2000, 3, null, "  stairwell ")
        viewModel.addRecordAndSettle(ActivityType.STRENGTH, 10, 0, 2, 0, "")
        viewModel.addRecordAndSettle(ActivityType.STAIRS, 2, 0, 0, -5, "")

        val saved = TrainingRepository.getRecords().sortedBy { it.id }
        assertEquals(listOf(10, 0, 2), saved.map { it.floors })
        assertEquals(listOf(0, 0, 0), saved.map { it.distanceMeters })
        assertEquals(listOf(0, 2, 0), saved.map { it.sets })
        assertEquals("stairwell", saved[0].note)
        // 18 s a floor, 180 s a set, never under 60 s.
        assertEquals(listOf(180L, 360L, 60L), saved.map { it.durationSeconds })
        assertEquals(3, viewModel.uiState.value!!.records.size)
    }
}
