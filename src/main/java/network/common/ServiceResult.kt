package network.common

/**
 * A server answer: whether the call succeeded, its data, status code and message.
 * Written from ServiceResultJsonAdapter, which reads and writes these four names and passes only
 * "success" without a default.
 */
data class ServiceResult<T>(
    val success: Boolean,
    val data: T? = null,
    val status: Int? = null,
    val message: String? = null
)
