package com.pridarex.kmmcommons.network

/**
 * The payload is untyped, so callers must cast Success.data to the type they expect.
 */
sealed class ApiResult {
    data class Success(val data: Any) : ApiResult()
    data class Error(val error: Throwable) : ApiResult()

    companion object {
        fun error(error: Throwable): Error = Error(error)

        fun success(data: Any): Success = Success(data)
    }
}
