/*
 * Holds a score, x and y integers, and optional tag ids and risk level.
 */
package data

data class ATianConfig(
    val tags: List<Int>?,
    val score: Int,
    val x: Int,
    val y: Int,
    val risk_level: String?
) : BaseEntity()
