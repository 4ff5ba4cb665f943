/*
 * A shoes reward result: its success flag, amount, level and img value.
 */
package data

data class ShoesRewardEntity(
    val success: Boolean,
    val amount: Int,
    val level: Int,
    val img: String
)
