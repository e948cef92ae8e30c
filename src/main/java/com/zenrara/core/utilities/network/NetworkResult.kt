package com.zenrara.core.utilities.network

/**
 * [NetworkResult]
 * is a sealed class representing different states of the result
 */
sealed class NetworkResult {
    /**
     * [Success]
     * represents a successful result with a [data]
     */
    data class Success(val data: Any?) : NetworkResult()

    /**
     * [Error]
     * represents a failed result with an [error]
     */
    data class Error(val error: Throwable) : NetworkResult()

    /**
     * Named companion so callers can write NetworkResult.success(...). dataOrNull is a member
     * extension, usable only where the companion is in scope.
     */
    companion object NetworkResultFactory {
        fun success(data: Any?) = Success(data)
        fun error(error: Throwable) = Error(error)

        /**
         * [dataOrNull]
         * get the data from a successful result or null if it is an error
         */
        fun NetworkResult.dataOrNull(): Any? {
            // An Error gives null, just like a Success holding null, so null alone cannot tell
            // them apart.
            return if (this is Success) {
                this.data
            } else null
        }
    }
}
