/*
 * Wraps a single mutable string value as a BaseEntity subtype.
 */
package data

data class ATianIpEntity(
    var data: String
) : BaseEntity()
