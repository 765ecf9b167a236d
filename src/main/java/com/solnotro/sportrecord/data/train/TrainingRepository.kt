/*
 * Stores all training records as one JSON list and the user profile as one JSON object in
 * MMKVStore. Each change reads the whole list via getRecords, edits it in memory and writes it
 * back via saveRecords. getRecords also numbers legacy records that lack an id and saves them
 * once. A pending floor count lives under its own key and is handed out once by
 * consumePendingPlan.
 */
package com.solnotro.sportrecord.data.train

import com.google.gson.reflect.TypeToken
import com.solnotro.sportrecord.util.MMKVStore

/**
 * 训练记录与用户资料的本地存储(MMKV)。
 *
 * 记录整体以单个 JSON 列表持久化。
 */
object TrainingRepository {

    private const val KEY_RECORDS = "train_records"
    private const val KEY_PROFILE = "train_profile"

    /** 走训练包专用 Gson */
    private val gson = TrainingJsonAdapters.createGson()
    private val recordListType = object : TypeToken<List<TrainingRecord>>() {}.type

    /** 全部训练记录，按日期降序；旧数据无 id 时就地分配稳定主键。 */
    fun getRecords(): List<TrainingRecord> {
        val json = MMKVStore.getString(KEY_RECORDS)
        if (json.isBlank()) return emptyList()
        return try {
            // A null Gson result or any parse exception yields an empty list.
            val loaded = gson.fromJson<List<TrainingRecord>>(json, recordListType)
                ?.sortedByDescending { it.dateEpochDay } ?: emptyList()
            // Ids are written back only when some record still has NO_ID, so later reads skip the
            // save.
            if (loaded.any { it.id == TrainingRecord.NO_ID }) {
                assignIds(loaded).also { saveRecords(it) }
            } else {
                loaded
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * 给无 id 的旧数据按「现有最大 id 之后」依次分配稳定主键,已有 id 的原样保留。
     */
    internal fun assignIds(records: List<TrainingRecord>): List<TrainingRecord> {
        // Numbering starts after the largest existing id, clamped to 0 first so negative ids
        // cannot push it lower; e.g. ids 3, 0, 0 become 3, 4, 5.
        var nextId = (records.maxOfOrNull { it.id } ?: 0L).coerceAtLeast(0L) + 1L
        return records.map { record ->
            if (record.id == TrainingRecord.NO_ID) {
                record.copy(id = nextId++)
            } else {
                record
            }
        }
    }

    fun saveRecords(records: List<TrainingRecord>) {
        MMKVStore.putString(KEY_RECORDS, gson.toJson(records))
    }

    /** 追加一条记录(自动分配主键)。 */
    fun addRecord(record: TrainingRecord) {
        val current = getRecords()
        // Any id the caller set is replaced, and the record is appended last; the next getRecords
        // sorts it back into date order.
        val nextId = (current.maxOfOrNull { it.id } ?: 0L).coerceAtLeast(0L) + 1L
        saveRecords(current + record.copy(id = nextId))
    }

    /** 删除指定记录(按稳定主键 id 精确定位,重复录入同字段的其它记录不受影响)。 */
    fun deleteRecord(record: TrainingRecord): Boolean {
        // A record that was never stored cannot be matched, so nothing is read or written.
        if (record.id == TrainingRecord.NO_ID) return false
        val next = removeById(getRecords(), record.id) ?: return false
        saveRecords(next)
        return true
    }

    /**
     * 按 id 精确移除单条记录;未找到返回 null(调用方据此跳过写入)。
     */
    internal fun removeById(records: List<TrainingRecord>, id: Long): List<TrainingRecord>? {
        val index = records.indexOfFirst { it.id == id }
        if (index < 0) return null
        return records.toMutableList().apply { removeAt(index) }
    }

    fun clearRecords() {
        MMKVStore.remove(KEY_RECORDS)
    }

    fun getProfile(): UserProfile {
        val json = MMKVStore.getString(KEY_PROFILE)
        if (json.isBlank()) return UserProfile()
        return try {
            gson.fromJson(json, UserProfile::class.java) ?: UserProfile()
        } catch (_: Exception) {
            UserProfile()
        }
    }

    fun saveProfile(profile: UserProfile) {
        MMKVStore.putString(KEY_PROFILE, gson.toJson(profile))
    }

    // ---- 待预填层数的一次性传递（持久化存储）----

    private const val KEY_PENDING_PLAN = "train_pending_plan"

    /** 暂存待预填层数。 */
    fun savePendingPlan(floors: Int) {
        MMKVStore.putInt(KEY_PENDING_PLAN, floors)
    }

    /** 取出并清除待预填层数。 */
    fun consumePendingPlan(): Int? {
        // Values of 0 or less count as absent and stay stored; only a positive count is removed.
        val floors = MMKVStore.getInt(KEY_PENDING_PLAN, 0)
        if (floors <= 0) return null
        MMKVStore.remove(KEY_PENDING_PLAN)
        return floors
    }
}
