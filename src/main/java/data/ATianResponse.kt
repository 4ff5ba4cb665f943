/*
 * Pairs an integer code and optional message with an optional ATianConfig, so data may be null.
 */
package data

data class ATianResponse(
    val code: Int,
    val message: String?,
    val data: ATianConfig?
) : BaseEntity()
