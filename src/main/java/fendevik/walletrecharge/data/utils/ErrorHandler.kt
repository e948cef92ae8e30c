/*
 * Turns a throwable whose message is a JSON error body into a new Throwable that carries that
 * body's details text.
 */
package fendevik.walletrecharge.data.utils

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

fun Throwable.getErrorMessage(): Throwable {
    val e = this
    return runCatching {
        val json = Json {
            prettyPrint = true
            isLenient = true
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
        Throwable(message = e.message?.let { json.decodeFromString<NetworkError>(it).details } ?: "Unexpected error, Please try again later." )
    }.getOrElse {
        Throwable(
            message = e.message
        )
    }
}
