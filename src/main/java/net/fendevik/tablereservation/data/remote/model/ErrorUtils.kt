package net.fendevik.tablereservation.data.remote.model

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.utils.json
import net.fendevik.tablereservation.utils.AppConfig

/**
 * Only a 401 leads to one retry of block; any other error is rethrown unchanged.
 */
suspend fun retryOnUnauthorized(
    e: Throwable,
    block: suspend () -> Unit
) {
    if (!e.isUnauthorized()) throw e

    // The stored token is cleared before block runs again, and a failure inside block propagates.
    AppConfig.authToken = ""
    block()

}

fun Throwable.getStatusCode(): Int {
    if (this is NetworkException) return code
    // -1 means the error carries no HTTP code.
    return -1
}

fun Throwable.isUnauthorized(): Boolean {
    if (this is NetworkException) return code == 401
    return false
}


fun Throwable.extractErrorMessage(): String {
    val message = this.message ?: return ""

    return try {
        // A message that is not RemoteError JSON is logged and yields an empty string.
        val remoteError = try {
            json.decodeFromString<RemoteError>(message)
        } catch (e1: Exception) {
            logError(message, "Failed to serialize object", e1)
            null
        }
        remoteError?.message ?: ""
    } catch (e1: Throwable) {
        ""
    }
}
