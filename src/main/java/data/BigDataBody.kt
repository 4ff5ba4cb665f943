package data

/**
 * 大数据实体类
 */
data class BigDataBody(
    val device: BigDataDevice,
    val data: List<BigDataEntity>
)
