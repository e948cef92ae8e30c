package com.zenrara.core.utilities.network

/**
 * [NetworkResult]
 * is a sealed class representing different states of the result
 */
sealed class NetworkResult<out T> {
    /**
     * [NetworkSuccess]
     * represents a successful result with a [data]
     */
    data class NetworkSuccess<out T>(val data: T) : NetworkResult<T>()

    /**
     * [NetworkError]
     * represents a failed result with an [error]
     */
    data class NetworkError(val error: Throwable) : NetworkResult<Nothing>()

    /**
     * Named companion so callers can write NetworkResult.success(...). dataOrNull is a member
     * extension, usable only where the companion is in scope.
     */
    companion object NetworkResultFactory {
        fun <T> success(data: T) = NetworkSuccess(data)
        fun error(error: Throwable) = NetworkError(error)

        /**
         * [dataOrNull]
         * get the data from a successful result or null if it is an error
         */
        fun <T> NetworkResult<T>.dataOrNull(): T? {
            // An Error gives null, just like a Success holding null, so null alone cannot tell
            // them apart.
            return if (this is NetworkSuccess) {
                this.data
            } else null
        }
    }
}
