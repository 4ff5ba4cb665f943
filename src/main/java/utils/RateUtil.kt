package utils

import kotlin.random.Random

object RateUtil {

    /** true with a probability of [rate] percent. */
    fun calculation(rate: Int): Boolean = Random.nextInt(100) < rate
}
