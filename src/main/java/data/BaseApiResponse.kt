package data

/**
 * API基类型
 */
data class BaseApiResponse<T>(
    val error_code: Int,
    val error_message: String,
    val data: T
)
