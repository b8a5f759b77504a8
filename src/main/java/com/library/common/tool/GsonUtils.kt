/*
 * Parses JSON into any Type with one shared Gson and returns null on parse errors instead of
 * throwing.
 */
package com.library.common.tool

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/** JSON text to objects with one shared Gson. */
object GsonUtils {
    private val gson = Gson()

    /** The value of [json] as [type]; null for empty or malformed text. */
    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T? = try {
        // T is not checked at runtime, so type must match what the caller expects.
        gson.fromJson<T>(json, type)
    } catch (e: JsonParseException) {
        null
    }
}
