/*
 * Builds a Gson that reads WeeklyContract and SeasonProfile through hand-written deserializers
 * instead of reflection. Each scalar field goes through optString or optInt, which return the
 * given default when the field is absent, JSON null or not convertible. The season deserializer
 * runs the contract deserializer on each archived entry and drops any entry that throws. A
 * top-level value that is not a JSON object still throws from asJsonObject.
 */
package com.solnotro.sportrecord.data.train

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * 为 [WeeklyContract] 与 [SeasonProfile] 注册显式的 Gson 反序列化器；
 * 缺失或格式错误的字段回退为默认值。
 */
internal object ContractJsonAdapters {

    fun createGson(): Gson = GsonBuilder()
        .registerTypeAdapter(WeeklyContract::class.java, WeeklyContractDeserializer)
        .registerTypeAdapter(SeasonProfile::class.java, SeasonProfileDeserializer)
        .create()

    private object WeeklyContractDeserializer : JsonDeserializer<WeeklyContract> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): WeeklyContract {
            val obj = json.asJsonObject
            val winDays = mutableListOf<Long>()
            // Entries that cannot be read as a long, including JSON nulls and non-numeric text,
            // are skipped, so [1, "x", 3] yields [1, 3].
            obj.getAsJsonArray("winDaysEpoch")?.forEach { element ->
                val day: Long? = try {
                    element.asLong
                } catch (e: Exception) {
                    null
                }
                day?.let { winDays.add(it) }
            }
            // A completedAt that is absent, null or non-numeric becomes null rather than a default
            // number.
            val completedAt = obj.get("completedAt")
                ?.let {
                    if (it.isJsonNull) null else try {
                        it.asLong
                    } catch (e: Exception) {
                        null
                    }
                }

            // A missing tier and targetScore default to DISCIPLINE_600's key and its 600, and a
            // missing bonus activity defaults to STAIRS's key. The tier string is stored as read,
            // without being checked against ContractTier.
            return WeeklyContract(
                weekKey = obj.optString("weekKey", ""),
                tier = obj.optString("tier", ContractTier.DISCIPLINE_600.key),
                targetScore = obj.optInt("targetScore", ContractTier.DISCIPLINE_600.targetScore),
                targetWinDays = obj.optInt("targetWinDays", WeeklyContract.DEFAULT_TARGET_WIN_DAYS),
                bonusActivity = obj.optString("bonusActivity", ActivityType.DEFAULT.key),
                baseEarnedScore = obj.optInt("baseEarnedScore", 0),
                bonusEarnedScore = obj.optInt("bonusEarnedScore", 0),
                winDaysEpoch = winDays,
                completedAt = completedAt,
                syncReceiptNo = obj.optString("syncReceiptNo", ""),
                lastSettlementReceiptNo = obj.optString("lastSettlementReceiptNo", "")
            )
        }
    }

    private object SeasonProfileDeserializer : JsonDeserializer<SeasonProfile> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): SeasonProfile {
            val obj = json.asJsonObject
            val archived = mutableListOf<WeeklyContract>()
            obj.getAsJsonArray("archivedContracts")?.forEach { element ->
                val contract: WeeklyContract? = try {
                    // Any exception is caught, including one from a non-object element, so a
                    // single malformed archived contract does not fail the whole profile.
                    WeeklyContractDeserializer.deserialize(element, WeeklyContract::class.java, context)
                } catch (e: Exception) {
                    null
                }
                if (contract != null) archived.add(contract)
            }
            // The career score is read before the rank because a missing currentRank is derived
            // from it.
            val career = obj.optInt("totalCareerScore", 0)
            val rank = obj.optString("currentRank", SeasonRank.fromScore(career).key)
            return SeasonProfile(
                totalCareerScore = career,
                currentRank = rank,
                archivedContracts = archived
            )
        }
    }

    /**
     * A numeric JSON value comes back as its text, e.g. 42 gives "42"; an object or array makes
     * asString throw, which yields the default.
     */
    private fun JsonObject.optString(name: String, default: String): String =
        get(name)?.let {
            if (it.isJsonNull) default else try {
                it.asString
            } catch (e: Exception) {
                default
            }
        } ?: default

    /**
     * A string holding an integer, such as "12", parses to 12; text like "abc", an object or an
     * array falls back to the default.
     */
    private fun JsonObject.optInt(name: String, default: Int): Int =
        get(name)?.let {
            if (it.isJsonNull) default else try {
                it.asInt
            } catch (e: Exception) {
                default
            }
        } ?: default
}
