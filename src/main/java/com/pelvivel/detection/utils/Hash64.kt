/*
 * Computes a 64-bit hash of text by folding each UTF-16 char into a running Long: each step xors
 * in the char code, then multiplies by a fixed prime, and the product wraps silently on overflow.
 * The CharSequence and String overloads run the same loop, and the Any overload hashes the result
 * of toString(), so equal strings always give equal hashes whichever overload is used.
 */
package com.pelvivel.detection.utils

class Hash64 {

    companion object {

        /**
         * Hash基数
         */
        private const val HASH_64_INIT = -0x340d631b7bdddcdbL

        /**
         * 质数
         */
        private const val HASH_64_PRIME = 0x100000001b3L

        /**
         * 获取 CharSequence 的FNV1-64Hash
         */
        fun hash64(str: CharSequence): Long {
            var hash: Long  = HASH_64_INIT
            val len = str.length
            // An empty input skips the loop and returns the initial basis unchanged, so every
            // empty input hashes to the same value.
            if (len > 0) {
                var i = 0
                do {
                    val c = str[i++]
                    hash = hash xor c.code.toLong()
                    hash *= HASH_64_PRIME
                } while (i < len)
            }
            return hash
        }

        /**
         * 获取 String 的FNV1-64Hash
         */
        fun hash64(str: String): Long {
            var hash: Long = HASH_64_INIT
            val len = str.length
            if (len > 0) {
                var i = 0
                do {
                    val c = str[i++]
                    hash = hash xor c.code.toLong()
                    hash *= HASH_64_PRIME
                } while (i < len)
            }
            return hash
        }

        /**
         * 获取任意类型的FNV1-64Hash
         */
        fun hash64(any: Any): Long {
            return hash64(any.toString())
        }

    }

}
