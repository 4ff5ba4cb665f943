package utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts a JSONObject into a map, recursively converting nested objects and arrays.
 */
fun toMap(json: JSONObject): Map<String, Any?> =
    json.asSequence().fold(mutableMapOf<String, Any?>()) { accum, (key, value) ->
        accum += key to when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> toList(value)
            else -> value
        }
        accum
    }

/**
 * Converts a JSONArray into a list, recursively converting nested arrays and objects.
 */
fun toList(json: JSONArray): List<Any?> =
    json.asSequence().fold(mutableListOf<Any?>()) { accum, value ->
        accum.add(
            when (value) {
                is JSONArray -> toList(value)
                is JSONObject -> toMap(value)
                else -> value
            }
        )
        accum
    }

/**
 * [toMap] called as an extension.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("toMapOf")
fun JSONObject.toMap(): Map<String, Any> = toMap(this) as Map<String, Any>
