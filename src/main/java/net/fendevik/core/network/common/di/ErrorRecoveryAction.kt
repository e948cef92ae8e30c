/*
 * Wraps a Ktor request failure handler: invoking it passes the cause, with the stored context,
 * json and onError callback, to mapAndThrow.
 */
package net.fendevik.core.network.common.di

import android.content.Context
import io.ktor.client.request.HttpRequest
import kotlinx.serialization.json.Json

internal class ErrorRecoveryAction(
    private val context: Context,
    private val json: Json,
    private val onError: () -> Unit,
) {

    suspend operator fun invoke(cause: Throwable, request: HttpRequest) {
        mapAndThrow(cause, context, json, onError)
    }
}
