/*
 * Classifies failures by HTTP status and reads a server message from an exception's text;
 * retryOnUnauthorized rethrows anything but a 401, while extractErrorMessage parses the text as
 * RemoteError JSON.
 */
package net.fendevik.tablereservation.data.remote.model

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.utils.JSON
import net.fendevik.tablereservation.utils.AppConfig

object ErrorUtils {
suspend fun retryOnUnauthorized(
    e: Throwable,
    block: suspend () -> Unit
) {
    if (!isUnauthorized(e)) throw e

    // Clears the token before one rerun of block; a failure inside that rerun propagates.
    AppConfig.authToken = ""
    block()

}

fun getStatusCode(e: Throwable): Int {
    if (e is NetworkException) return e.code
    return -1
}

fun isUnauthorized(e: Throwable): Boolean {
    if (e is NetworkException) return e.code == 401
    return false
}


fun extractErrorMessage(e: Throwable): String {
    val message = e.message ?: return ""

    return try {
        val remoteError = try {
            JSON.decodeFromString<RemoteError>(message)
        } catch (e1: Exception) {
            message.logError("Failed to serialize object", e1)
            null
        }
        // Text that cannot be parsed is logged and yields an empty string.
        remoteError?.message ?: ""
    } catch (e1: Throwable) {
        ""
    }
}
}
