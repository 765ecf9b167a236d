/*
 * Builds a Gson whose TrainingRecord and UserProfile parsing runs through hand-written
 * deserializers rather than Gson's reflection. Each deserializer reads fields by name through the
 * opt helpers, so a field that is missing, null or of the wrong type falls back to a fixed default
 * instead of failing the parse. Callers get the configured instance from createGson and use it for
 * both types.
 */
package com.solnotro.sportrecord.data.train

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

object TrainingJsonAdapters {
    /**
     * A new Gson is built on each call, but the two adapters are stateless objects that every
     * instance shares.
     */
    fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(TrainingRecord::class.java, TrainingRecordDeserializer)
            .registerTypeAdapter(UserProfile::class.java, UserProfileDeserializer)
            .create()
    }

    private object TrainingRecordDeserializer : JsonDeserializer<TrainingRecord> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): TrainingRecord {
            // asJsonObject throws if the element is not a JSON object, so defaults cover missing
            // fields only, not a wrong top-level shape.
            val obj = json.asJsonObject
            return TrainingRecord(
                dateEpochDay = obj.optLong("dateEpochDay", 0L),
                floors = obj.optInt("floors", 0),
                durationSeconds = obj.optLong("durationSeconds", 0L),
                mode = TrainingCalculator.normalizeModeKey(obj.optString("mode", "free")),
                site = obj.optString("site", ""),
                feel = obj.optString("feel", ""),
                note = obj.optString("note", ""),
                checked = obj.optBoolean("checked", true),
                id = obj.optLong("id", TrainingRecord.NO_ID),
                activity = obj.optString("activity", "stairs"),
                distanceMeters = obj.optInt("distanceMeters", 0),
                intensity = obj.optString("intensity", "medium"),
                sets = obj.optInt("sets", 0),
            )
        }
    }

    private object UserProfileDeserializer : JsonDeserializer<UserProfile> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): UserProfile {
            val obj = json.asJsonObject
            // Defaults apply per field, so a partial object such as {"weightKg":70} gives 70.0 kg
            // while every other field keeps its default.
            return UserProfile(
                weightKg = obj.optDouble("weightKg", UserProfile.DEFAULT_WEIGHT_KG),
                stepsPerFloor = obj.optInt("stepsPerFloor", UserProfile.DEFAULT_STEPS_PER_FLOOR),
                floorHeightM = obj.optDouble("floorHeightM", UserProfile.DEFAULT_FLOOR_HEIGHT_M),
                weeklyGoalFloors = obj.optInt("weeklyGoalFloors", UserProfile.DEFAULT_WEEKLY_GOAL_FLOORS),
                heightCm = obj.optInt("heightCm", UserProfile.DEFAULT_HEIGHT_CM),
                weeklyGoalType = obj.optString("weeklyGoalType", "floors"),
            )
        }
    }
}

/*
 * Extension readers on Gson's JsonObject that return the caller's fallback instead of throwing
 * when a field is absent, JSON null or cannot be converted. The numeric and string readers rely on
 * Gson's own conversion and catch its exceptions, while the boolean reader checks the primitive
 * kind itself.
 */
internal fun JsonObject.optLong(name: String, fallback: Long): Long {
    // get returns null for an absent key, but an explicit JSON null comes back as JsonNull, so
    // both cases need their own check.
    val element = get(name) ?: return fallback
    if (element.isJsonNull) return fallback
    return try {
        // Gson also parses string primitives, so "42" reads as 42, while "abc" or an object throws
        // and yields the fallback.
        element.asLong
    } catch (_: Exception) {
        fallback
    }
}

internal fun JsonObject.optInt(name: String, fallback: Int): Int {
    val element = get(name) ?: return fallback
    if (element.isJsonNull) return fallback
    return try {
        // Follows the same absent, null and conversion rules as optLong, but reads the value as an
        // Int.
        element.asInt
    } catch (_: Exception) {
        fallback
    }
}

internal fun JsonObject.optDouble(name: String, fallback: Double): Double {
    val element = get(name) ?: return fallback
    if (element.isJsonNull) return fallback
    return try {
        // As with the integer readers, "2.5" reads as 2.5, and anything Gson cannot convert
        // returns the fallback.
        element.asDouble
    } catch (_: Exception) {
        fallback
    }
}

// Accepts JSON booleans as well as "true"/"false" strings in any case.
internal fun JsonObject.optBoolean(name: String, fallback: Boolean): Boolean {
    val element = get(name) ?: return fallback
    if (element.isJsonNull) return fallback
    // Numbers, arrays and objects fall through to the fallback, so 1 is not read as true.
    if (element.isJsonPrimitive) {
        val primitive = element.asJsonPrimitive
        if (primitive.isBoolean) return primitive.asBoolean
        if (primitive.isString) {
            // Trimming lets " TRUE " count as true; any other string, such as "yes", gives the
            // fallback.
            val s = primitive.asString.trim()
            if (s.equals("true", ignoreCase = true)) return true
            if (s.equals("false", ignoreCase = true)) return false
        }
    }
    return fallback
}

internal fun JsonObject.optString(name: String, fallback: String): String {
    val element = get(name) ?: return fallback
    if (element.isJsonNull) return fallback
    return try {
        // asString returns the text of number and boolean primitives, so 5 reads as "5"; an object
        // throws and yields the fallback.
        element.asString
    } catch (_: Exception) {
        fallback
    }
}
