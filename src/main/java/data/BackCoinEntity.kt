/*
 * Carries two integer values, get_coin and times, as a BaseEntity subtype.
 */
package data

data class BackCoinEntity(
    val get_coin: Int,
    val times: Int
) : BaseEntity()
