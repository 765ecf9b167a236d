/*
 * Keeps the check-in form state in LiveData and turns a CheckInPayload plus an effort index into a
 * TrainingRecord. previewRecord is the shared builder: previewScoreAndBonus scores that draft and
 * applies the active contract's bonus, while saveAndSettle stores it and passes it to
 * MockDuelSyncRepository for settlement. The note is always read from the current uiState, so
 * setNote must run before a preview or save for the note to be included.
 */
package com.solnotro.sportrecord.ui.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solnotro.sportrecord.data.train.ActivityType
import com.solnotro.sportrecord.data.train.ContractCalculator
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.data.train.DuelCalculator
import com.solnotro.sportrecord.data.train.Intensity
import com.solnotro.sportrecord.data.train.MockDuelSyncRepository
import com.solnotro.sportrecord.data.train.TrainingRecord
import com.solnotro.sportrecord.data.train.TrainingRepository

class CheckInViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    /**
     * Starts with feelIndex 1 and an empty note; update falls back to a fresh default whenever the
     * value is null.
     */
    private val _uiState = MutableLiveData(CheckInUiState())
    val uiState: LiveData<CheckInUiState> = _uiState

    /**
     * Seeds the form with the effort chosen earlier by mapping the intensity key to a feel index;
     * intensityKeyForFeel performs the reverse mapping.
     */
    fun initIntensity(intensityKey: String) {
        val index = when (Intensity.fromKey(intensityKey)) {
            Intensity.LIGHT -> 0
            Intensity.MEDIUM -> 1
            Intensity.HIGH -> 2
        }
        update { it.copy(feelIndex = index) }
    }

    /**
     * There is no range check, so any index is stored; intensityKeyForFeel treats every value
     * other than 0 and 2 as medium.
     */
    fun selectFeel(index: Int) = update { it.copy(feelIndex = index) }

    fun setNote(note: String) = update { it.copy(note = note) }

    /**
     * For example, 2 gives "high", while 1, 5 or -1 all give "medium".
     */
    fun intensityKeyForFeel(feelIndex: Int): String = when (feelIndex) {
        0 -> "light"
        2 -> "high"
        else -> "medium"
    }

    /**
     * 构造落盘 / 预览用记录（根据本次运动类型写入对应字段）。
     */
    fun previewRecord(payload: CheckInPayload, feelIndex: Int): TrainingRecord {
        val date = DateUtils.todayEpochDay()
        // Metrics that the activity type does not use are stored as 0, whatever the payload holds.
        val floors = if (payload.activityType.usesFloors) payload.floors else 0
        // A blank mode becomes "free", the note is trimmed, and sets are kept only for STRENGTH.
        return TrainingRecord(
            dateEpochDay = date,
            floors = floors,
            durationSeconds = payload.durationSeconds,
            mode = payload.mode.ifBlank { "free" },
            site = payload.site,
            feel = payload.feel,
            note = _uiState.value?.note.orEmpty().trim(),
            checked = true,
            activity = payload.activityType.key,
            distanceMeters = if (payload.activityType.usesDistance) payload.distanceMeters else 0,
            intensity = intensityKeyForFeel(feelIndex),
            sets = if (payload.activityType == ActivityType.STRENGTH) payload.sets else 0,
        )
    }

    /**
     * 预览本次得分与契约加成（走 [ContractCalculator.computeBonusScore]）。
     */
    fun previewScoreAndBonus(payload: CheckInPayload, feelIndex: Int): Pair<Int, Int> {
        val profile = repository.getProfile()
        val draft = previewRecord(payload, feelIndex)
        val score = DuelCalculator.scoreOf(draft, profile)
        // The contract is looked up by the draft's date, which is today's epoch day.
        val contract = MockDuelSyncRepository.getActiveContract(draft.dateEpochDay)
        val bonus = ContractCalculator.computeBonusScore(score, payload.activityType, contract)
        return score to bonus
    }

    /**
     * 落盘并调 [MockDuelSyncRepository] 结算，返回结算结果。
     */
    fun saveAndSettle(
        payload: CheckInPayload,
        checked: Boolean,
    ): MockDuelSyncRepository.SettlementResult {
        val state = _uiState.value ?: CheckInUiState()
        // History is fetched before addRecord, and the new session is passed to the settlement
        // separately as record.
        val history = repository.getRecords()
        // The record's checked takes the value of checked here, whereas previews always build the
        // record with checked = true.
        val session = previewRecord(payload, state.feelIndex).copy(checked = checked)
        repository.addRecord(session)
        return MockDuelSyncRepository.syncSessionSettlement(
            record = session,
            beforeRecords = history,
            profile = repository.getProfile(),
        )
    }

    /**
     * Every state change goes through this method, so each copy starts from the latest state or
     * from the default.
     */
    private fun update(transform: (CheckInUiState) -> CheckInUiState) {
        _uiState.value = transform(_uiState.value ?: CheckInUiState())
    }
}
