package com.pridarex.kmmcommons.network

/**
 * Result of a network call: Success carries the decoded payload, typed by the caller.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val error: Throwable) : ApiResult<Nothing>()

    companion object {
        fun error(error: Throwable): Error = Error(error)

        fun <T> success(data: T): Success<T> = Success(data)
    }
}
