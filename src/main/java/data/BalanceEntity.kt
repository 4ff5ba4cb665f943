package data

/**
 * 余额
 */
data class BalanceEntity(
    val credit: Int
) : BaseEntity()
