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

    /** Runs [action] with the data of a success; returns this result, so [onError] can follow. */
    inline fun onSuccess(action: (T) -> Unit): NetworkResult<T> {
        if (this is NetworkSuccess) action(data)
        return this
    }

    /** Runs [action] with the error of a failure; returns this result. */
    inline fun onError(action: (Throwable) -> Unit): NetworkResult<T> {
        if (this is NetworkError) action(error)
        return this
    }

    fun getOrNull(): T? = (this as? NetworkSuccess)?.data

    fun getExceptionOrNull(): Throwable? = (this as? NetworkError)?.error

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
