package data

/**
 * Coin (元宝) balance and cash (元); the red-packet balance comes in the same form (money).
 */
data class CoinInfo(
    val coin: Int = 0,
    val money: Double = 0.0
)
