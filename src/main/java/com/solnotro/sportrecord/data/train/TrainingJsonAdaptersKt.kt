/*
 * Extension readers on Gson's JsonObject that return the caller's fallback instead of throwing
 * when a field is absent, JSON null or cannot be converted. The numeric and string readers rely on
 * Gson's own conversion and catch its exceptions, while the boolean reader checks the primitive
 * kind itself. JvmName fixes the Java-visible class name for these top-level functions.
 */
@file:JvmName("TrainingJsonAdaptersKt")

package com.solnotro.sportrecord.data.train

import com.google.gson.JsonObject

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
