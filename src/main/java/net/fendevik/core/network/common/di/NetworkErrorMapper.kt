/*
 * Converts exceptions from Ktor HTTP calls into FendevikError values and throws them, so callers
 * deal with one error type. mapAndThrow is the entry point: it hands the throwable to
 * mapToFendevikError and throws whatever comes back. mapToFendevikError picks a message from
 * NetworkStrings based on the exception type and HTTP status, and otherwise falls back to
 * parseServerError to read the server's error body. The Context is used only to resolve these
 * string resources.
 */
package net.fendevik.core.network.common.di

import android.content.Context
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.common.data.remote.dto.ErrorResponseDto
import net.fendevik.core.network.NetworkStrings
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * The return type Nothing lets callers use this as an expression, for example as the last
 * statement of a catch block, because it never returns normally.
 */
suspend fun mapAndThrow(
    e: Throwable,
    context: Context,
    json: Json,
    onUnauthorized: () -> Unit
): Nothing = throw mapToFendevikError(e, context, json, onUnauthorized)

private suspend fun parseServerError(
    exception: Throwable,
    errorMessageKey: String,
    json: Json
): FendevikError {
    // Errors without an HTTP response have no body to read, so their own message is used, or the
    // fallback text if that message is null.
    if (exception !is ResponseException) {
        return FendevikError.Network(
            message = exception.message ?: errorMessageKey,
            statusCode = null
        )
    }

    val rawBody = exception.response.bodyAsText()
    // A body that does not decode as ErrorResponseDto gives null, so a 500 with a plain-text body
    // becomes Network(fallback text, 500).
    val serverMessage = runCatching {
        json.decodeFromString<ErrorResponseDto>(rawBody).message
    }.getOrNull()

    return FendevikError.Network(
        message = serverMessage ?: errorMessageKey,
        statusCode = exception.response.status.value
    )
}

private fun getGenericErrorMessage(context: Context): String =
    context.getString(NetworkStrings.error_network_generic)

private suspend fun mapToFendevikError(
    e: Throwable,
    context: Context,
    json: Json,
    onUnauthorized: () -> Unit
): FendevikError {
    // Errors that are already mapped are passed through unchanged, so sending one through this
    // function again does not rewrap it.
    if (e is FendevikError) return e

    // Any failure while mapping falls back to parsing the original error.
    return try {
        when (e) {
            is ConnectException, is SocketTimeoutException, is UnknownHostException ->
                FendevikError.InternetConnection(
                    message = context.getString(NetworkStrings.error_network_connect_generic)
                )

            is RedirectResponseException -> {
                if (e.response.status == HttpStatusCode.Forbidden) {
                    FendevikError.Network(
                        message = context.getString(NetworkStrings.error_forbidden),
                        statusCode = e.response.status.value
                    )
                } else {
                    parseServerError(e, getGenericErrorMessage(context), json)
                }
            }

            is ClientRequestException -> when (e.response.status) {
                HttpStatusCode.BadRequest -> parseServerError(e, getGenericErrorMessage(context), json)
                HttpStatusCode.Unauthorized -> {
                    // The callback runs before the error is returned, so its side effect happens
                    // even though the caller only receives UnAuthorized.
                    onUnauthorized()
                    FendevikError.UnAuthorized
                }
                HttpStatusCode.Forbidden -> FendevikError.Network(
                    message = context.getString(NetworkStrings.error_forbidden),
                    statusCode = e.response.status.value
                )
                HttpStatusCode.NotFound -> parseServerError(e, getGenericErrorMessage(context), json)

                // 410 and 426 share one message, but each keeps its own status code, so callers
                // can still tell them apart.
                HttpStatusCode.Gone,
                HttpStatusCode.UpgradeRequired -> FendevikError.Network(
                    message = context.getString(NetworkStrings.error_backend_outdated),
                    statusCode = e.response.status.value
                )
                else -> parseServerError(e, getGenericErrorMessage(context), json)
            }

            is ServerResponseException ->
                parseServerError(e, getGenericErrorMessage(context), json)

            is HttpRequestTimeoutException ->
                FendevikError.Timeout

            else ->
                parseServerError(e, getGenericErrorMessage(context), json)
        }
    } catch (ex: Throwable) {
        // The original exception e is parsed here, not the mapping failure ex.
        parseServerError(e, getGenericErrorMessage(context), json)
    }
}
