package utils

import org.json.JSONArray

/**
 * [JSONArray] 可以视为 [List] 来处理，
 * 但 Kotlin 官方提供的 asSequence 不对其生效。
 * 为了方便起见，提供 [asSequence] 的实现。
 */
public fun JSONArray.asSequence(): Sequence<Any> =
    Sequence { object : Iterator<Any> {

        /**
         * The length is read once, when iteration starts; each pass over the sequence gets a fresh
         * index range.
         */
        private val it = (0 until length()).iterator()
        override fun next(): Any = get(it.nextInt())
        override fun hasNext(): Boolean = it.hasNext()

    } }
