package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError

/**
 * Status 400 through 404 and any other unlisted code become NetworkError. Status 0 maps to
 * EmptyListError, and both 500 and timeouts map to ServerError. A throwable that is not a
 * FendevikError gives GeneralError(null).
 */
fun Throwable.mapError(): GroceryException {
    return when (this) {
        is FendevikError.Network -> {
            val statusCode = this.statusCode
            when {
                statusCode != null && statusCode in 400..404 -> {
                    NetworkError(this)
                }
                statusCode == 0 -> EmptyListError
                statusCode == 500 -> ServerError
                else -> NetworkError(this)
            }
        }
        is FendevikError.InternetConnection -> NoInternetError
        is FendevikError.Timeout -> ServerError
        else -> GeneralError(this as? FendevikError)
    }
}
