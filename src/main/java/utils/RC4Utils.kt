/*
 * Applies RC4 with the key given at construction; one call both encrypts and decrypts.
 */
package utils

/**
 * RC4 stream cipher; decrypting and encrypting are the same operation.
 */
class RC4Utils(private val key: ByteArray) {

    fun decrypt(data: ByteArray): ByteArray {
        // The state is rebuilt on each call, so every call starts the keystream afresh; an empty
        // key makes i % key.size throw ArithmeticException.
        val s = IntArray(256) { it }
        var j = 0
        for (i in 0 until 256) {
            j = (j + s[i] + (key[i % key.size].toInt() and 0xFF)) and 0xFF
            val t = s[i]; s[i] = s[j]; s[j] = t
        }
        val out = ByteArray(data.size)
        var i = 0
        j = 0
        for (n in data.indices) {
            i = (i + 1) and 0xFF
            j = (j + s[i]) and 0xFF
            val t = s[i]; s[i] = s[j]; s[j] = t
            out[n] = (data[n].toInt() xor s[(s[i] + s[j]) and 0xFF]).toByte()
        }
        return out
    }
}
