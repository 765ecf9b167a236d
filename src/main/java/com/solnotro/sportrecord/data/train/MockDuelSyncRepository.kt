/*
 * Simulates syncing weekly duel contracts and the season profile: both are kept as Gson JSON in
 * MMKV, and success callbacks are posted to the main looper after a fixed delay. signContract
 * stores or amends the current week's contract. syncSessionSettlement scores a training record,
 * updates contract progress and career score, and archives completed contracts into the season
 * profile. Reading the active contract has a side effect: a contract from another week is archived
 * and cleared.
 */
package com.solnotro.sportrecord.data.train

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.solnotro.sportrecord.util.MMKVStore
import java.util.Locale

/**
 * 模拟同步：异步回调 + MMKV 持久化 + 档案替换。
 */
object MockDuelSyncRepository {

    /**
     * Each key holds the whole object serialized as JSON by the shared gson.
     */
    private const val KEY_ACTIVE_CONTRACT = "duel_active_contract"
    private const val KEY_SEASON_PROFILE = "duel_season_profile"
    /**
     * Success callbacks fire no sooner than this many milliseconds after the call.
     */
    private const val SYNC_DELAY_MS = 380L

    private val gson: Gson = ContractJsonAdapters.createGson()

    data class SettlementResult(
        val baseScore: Int,
        val bonusScore: Int,
        val totalScore: Int,
        val receiptNo: String,
        val flippedToWinVsYesterday: Boolean,
        val contractCompletedNow: Boolean,
        val updatedContract: WeeklyContract?,
        val seasonProfile: SeasonProfile
    )

    /**
     * Returns null when nothing is stored, when the JSON fails to parse, or when the contract's
     * week differs from the week of todayEpochDay. A blank weekKey counts as current. A stale
     * contract is archived and removed, so later calls also return null.
     */
    fun getActiveContract(todayEpochDay: Long = DateUtils.todayEpochDay()): WeeklyContract? {
        val json = MMKVStore.getString(KEY_ACTIVE_CONTRACT)
        if (json.isBlank()) return null
        val contract = try {
            gson.fromJson(json, WeeklyContract::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        val currentWeekKey = DateUtils.weekKeyOf(todayEpochDay)
        if (contract.weekKey.isNotBlank() && contract.weekKey != currentWeekKey) {
            archiveContract(contract)
            MMKVStore.remove(KEY_ACTIVE_CONTRACT)
            return null
        }
        return contract
    }

    /**
     * Empty storage, a parse failure or a null parse result all yield a default SeasonProfile, so
     * callers never receive null.
     */
    fun getSeasonProfile(): SeasonProfile {
        val json = MMKVStore.getString(KEY_SEASON_PROFILE)
        if (json.isBlank()) return SeasonProfile()
        return try {
            gson.fromJson(json, SeasonProfile::class.java) ?: SeasonProfile()
        } catch (e: Exception) {
            SeasonProfile()
        }
    }

    private fun saveActiveContract(contract: WeeklyContract) {
        MMKVStore.putString(KEY_ACTIVE_CONTRACT, gson.toJson(contract))
    }

    /**
     * The rank is always recomputed from totalCareerScore on save, so the stored rank matches the
     * score whatever rank the caller passed.
     */
    private fun saveSeasonProfile(profile: SeasonProfile) {
        MMKVStore.putString(
            KEY_SEASON_PROFILE,
            gson.toJson(profile.copy(currentRank = SeasonRank.fromScore(profile.totalCareerScore).key))
        )
    }

    /** 签约契约（异步） */
    fun signContract(
        contract: WeeklyContract,
        todayEpochDay: Long = DateUtils.todayEpochDay(),
        onLoading: () -> Unit,
        onSuccess: (WeeklyContract) -> Unit
    ) {
        // onLoading runs synchronously on the caller's thread, before any storage work.
        onLoading()
        val existing = getActiveContract(todayEpochDay)
        // For the same week, progress is kept and only the terms change. For example, with 60 base
        // plus 20 bonus earned, a new target of 80 keeps or sets completedAt if the win days also
        // suffice, while a target of 100 clears it.
        val toSave = if (existing != null && existing.weekKey == contract.weekKey) {
            // 改约：保留已达成进度，仅替换条款
            contract.copy(
                baseEarnedScore = existing.baseEarnedScore,
                bonusEarnedScore = existing.bonusEarnedScore,
                winDaysEpoch = existing.winDaysEpoch,
                completedAt = if (
                    existing.baseEarnedScore + existing.bonusEarnedScore >= contract.targetScore
                    && existing.achievedWinDays >= contract.targetWinDays
                ) {
                    existing.completedAt ?: todayEpochDay
                } else null,
                syncReceiptNo = existing.syncReceiptNo.ifBlank { generateContractReceipt(todayEpochDay) }
            )
        } else {
            contract.copy(syncReceiptNo = generateContractReceipt(todayEpochDay))
        }
        saveActiveContract(toSave)
        // Storage is written before this post, so a read during the delay already sees the new
        // contract.
        Handler(Looper.getMainLooper()).postDelayed({
            onSuccess(toSave)
        }, SYNC_DELAY_MS)
    }

    /**
     * 结算一次训练记录。
     * 返回结算结果；若 [onSuccess] 非空则延迟回调。
     */
    fun syncSessionSettlement(
        record: TrainingRecord,
        beforeRecords: List<TrainingRecord>,
        profile: UserProfile = TrainingRepository.getProfile(),
        onLoading: (() -> Unit)? = null,
        onSuccess: ((SettlementResult) -> Unit)? = null
    ): SettlementResult {
        onLoading?.invoke()

        val baseScore = DuelCalculator.scoreOf(record, profile)
        // Comparing the duel against yesterday without and then with the record gives flipped,
        // which is true only when this record turns a loss into a win.
        val wasYesterdayWin = DuelCalculator.todayDuel(
            beforeRecords, record.dateEpochDay, DuelCalculator.Opponent.YESTERDAY, profile
        ).isWinning
        val afterRecords = beforeRecords + record
        val todayResult = DuelCalculator.todayDuel(
            afterRecords, record.dateEpochDay, DuelCalculator.Opponent.YESTERDAY, profile
        )
        val isYesterdayWin = todayResult.isWinning
        val flipped = !wasYesterdayWin && isYesterdayWin

        // The lookup uses today's date, so only a stale contract is archived and cleared here; the
        // current contract counts only for a record of its own week.
        var contract = getActiveContract()
            ?.takeIf { it.weekKey.isBlank() || it.weekKey == DateUtils.weekKeyOf(record.dateEpochDay) }
        // Unchecked records earn no bonus and skip the contract and career updates below, but
        // their base score is still reported.
        val bonusScore = if (record.checked) {
            ContractCalculator.computeBonusScore(baseScore, record.activityType, contract)
        } else 0
        val totalScore = baseScore + bonusScore
        val receiptNo = generateSettlementReceipt()
        var completedNow = false

        if (contract != null && record.checked) {
            // Each epoch day is added at most once, and distinct() below also guards against
            // duplicates in stored data.
            val winDays = if (isYesterdayWin && !contract.winDaysEpoch.contains(record.dateEpochDay)) {
                contract.winDaysEpoch + record.dateEpochDay
            } else contract.winDaysEpoch
            val newBase = contract.baseEarnedScore + baseScore
            val newBonus = contract.bonusEarnedScore + bonusScore
            // Example: with a target of 100 and 3 win days, 70+10 earned before and this record's
            // 15+5 reach 100, so the contract is achieved once 3 distinct win days exist.
            // completedNow is true only if completedAt was still null.
            val achieved = (newBase + newBonus) >= contract.targetScore &&
                winDays.distinct().size >= contract.targetWinDays
            completedNow = achieved && contract.completedAt == null
            contract = contract.copy(
                baseEarnedScore = newBase,
                bonusEarnedScore = newBonus,
                winDaysEpoch = winDays,
                completedAt = contract.completedAt ?: if (achieved) record.dateEpochDay else null,
                lastSettlementReceiptNo = receiptNo
            )
            // An achieved contract stays active and is also archived. Each later settlement
            // re-archives it, replacing the entry for its week.
            saveActiveContract(contract)
            if (achieved) {
                archiveContract(contract)
            }
        }

        var profileAfter = getSeasonProfile()
        // Career score grows only for checked records with a positive total, and the rank follows
        // the new total.
        if (record.checked && totalScore > 0) {
            val newCareer = profileAfter.totalCareerScore + totalScore
            profileAfter = getSeasonProfile().copy(
                totalCareerScore = newCareer,
                currentRank = SeasonRank.fromScore(newCareer).key
            )
            saveSeasonProfile(profileAfter)
        }

        val result = SettlementResult(
            baseScore = baseScore,
            bonusScore = bonusScore,
            totalScore = totalScore,
            receiptNo = receiptNo,
            flippedToWinVsYesterday = flipped,
            contractCompletedNow = completedNow,
            updatedContract = contract,
            seasonProfile = profileAfter
        )

        // The result is always returned synchronously. The optional callback later receives the
        // same object on the main thread.
        if (onSuccess != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                onSuccess(result)
            }, SYNC_DELAY_MS)
        }
        return result
    }

    /**
     * Contracts with a blank weekKey are never archived. An earlier entry for the same week is
     * dropped and the new one is put first.
     */
    private fun archiveContract(contract: WeeklyContract) {
        if (contract.weekKey.isBlank()) return
        val profile = getSeasonProfile()
        val filtered = profile.archivedContracts.filter { it.weekKey != contract.weekKey }
        saveSeasonProfile(
            profile.copy(archivedContracts = listOf(contract) + filtered)
        )
    }

    /**
     * Dashes are stripped from the formatted date. The suffix is the current millis mod 9000 plus
     * 1000, so it is always 1000–9999: millis ending in 12345 give 3345+1000 = 4345. Calls in the
     * same millisecond get the same suffix.
     */
    internal fun generateContractReceipt(epochDay: Long): String {
        val day = DateUtils.format(epochDay).replace("-", "")
        val rand = (System.currentTimeMillis() % 9000 + 1000).toInt()
        return String.format(Locale.US, "CTR-%s-%04d", day, rand)
    }

    /**
     * Uses the same millis-based suffix with no date, so numbers repeat across days.
     */
    internal fun generateSettlementReceipt(): String {
        return String.format(
            Locale.US,
            "SET-%04d",
            (System.currentTimeMillis() % 9000 + 1000).toInt()
        )
    }
}
