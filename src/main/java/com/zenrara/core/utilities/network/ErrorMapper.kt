package com.zenrara.core.utilities.network

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.utils.JSON
import io.github.aakira.napier.Napier

/**
 * Converts internal errors (HTTP / network / serialization) into a [Throwable]
 * whose message can be shown to the user.
 */
object ErrorMapper {
fun map(error: Throwable): Throwable = with(error) {
    try {
        // Order matters here. A 401 is checked before the message text, so its message is never
        // parsed as an error body.
        when {
            // 401 authentication error
            this is NetworkException && this.code == 401 -> {
                AuthenticationException(
                    message = this.message,
                    positiveAction = {},
                    negativeAction = {})
            }

            // unknown host error
            this.message?.contains(
                "Unable to resolve",
                ignoreCase = true
            ) == true -> {
                // This is matched by message text, so any error mentioning host resolution gets
                // this message, whatever its type.
                Throwable("No internet connection. Please make sure you have an active WiFi or mobile data connection and try again.")
            }

            // Fallback to any remote problem details if present
            else -> {
                // The message itself is decoded as the JSON error body. A null message skips
                // decoding.
                val remoteError = this.message?.let {
                    try {
                        // deserialize the error message for the detail
                        JSON.decodeFromString<RemoteError>(it)
                    } catch (ex: Exception) {
                        logError("Failed to serialize object: $it", ex)
                        // A message that does not decode gives the generic text instead of showing
                        // raw content.
                        null
                    }
                }

                // Only detail reaches the user. Title, status and errors are ignored.
                val error = remoteError?.detail
                    ?: "An unknown error has occurred. Please try again later."
                Napier.e("RemoteError: $error")
                Throwable(error)
            }
        }
    } catch (e: Throwable) {
        // Any failure during mapping still returns a displayable message instead of throwing.
        Throwable("An unknown error has occurred. Please try again later.")
    }
}
}
