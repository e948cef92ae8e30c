/*
 * Logs a response's status code and body text to Timber only in debug builds; other builds return
 * before the body is read.
 */
package net.fendevik.core.network.common.di

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import net.fendevik.core.utils.DebugUtils
import timber.log.Timber

internal class ResponseLogger {
    suspend operator fun invoke(res: HttpResponse) {
        if (!DebugUtils.isDebugBuild()) return
        val code = res.status
        Timber.d("Http Status Code: ${code.value}")
        val body = res.bodyAsText()
        Timber.d("Http Response Body: $body")
    }
}
