package utils

import org.json.JSONObject

/**
 * [JSONObject] 可以视为 [Map] 来处理，
 * 但 Kotlin 官方提供的 asSequence 不对其生效。
 * 为了方便起见，提供 [asSequence] 的实现。
 */
public fun JSONObject.asSequence(): Sequence<Pair<String, Any?>> =
    Sequence { object : Iterator<Pair<String, Any?>> {

        private val it = keys()
        /**
         * Each value is fetched by key as the key is reached, not copied up front.
         */
        override fun next(): Pair<String, Any?> = it.next().let { key -> key to get(key) }
        override fun hasNext(): Boolean = it.hasNext()

    } }
