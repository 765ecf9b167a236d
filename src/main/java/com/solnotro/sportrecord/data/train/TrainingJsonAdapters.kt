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
                id = obj.optLong("id", 0L),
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
                weightKg = obj.optDouble("weightKg", 65.0),
                stepsPerFloor = obj.optInt("stepsPerFloor", 15),
                floorHeightM = obj.optDouble("floorHeightM", 3.0),
                weeklyGoalFloors = obj.optInt("weeklyGoalFloors", 100),
                heightCm = obj.optInt("heightCm", 168),
                weeklyGoalType = obj.optString("weeklyGoalType", "floors"),
            )
        }
    }
}
