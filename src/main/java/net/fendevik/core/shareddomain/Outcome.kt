package net.fendevik.core.shareddomain

/**
 * Result of a use case: the data, the error that the call gave, or Empty while nothing has come
 * yet (collectors show it as loading).
 */
sealed class Outcome<out T> {
    data class Success<out T>(val data: T) : Outcome<T>()
    data class Failure(val error: BaseErrorResponse) : Outcome<Nothing>()
    object Empty : Outcome<Nothing>()
}
