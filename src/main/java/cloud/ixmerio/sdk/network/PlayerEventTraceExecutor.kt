/*
 * Sends one prebuilt request for the player event-trace call and suspends until OkHttp reports its
 * outcome, then resumes exactly once. A new client is built on each call, and its interceptor
 * redirects the chain request to this request's URL. Any guest uid returned by the server updates
 * the shared auth before the status is checked.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.response.IxmeRioErrorResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the enqueued call resolves, then resumes once: with Unit on success, otherwise
 * with a IxmeRioCommonError. The interceptor sets the JSON Content-Type on both request and
 * response.
 */
internal suspend fun executePlayerEventTrace(request: Request): Unit = suspendCancellableCoroutine { continuation ->
    val client = IxmeRioHttpClientFactory.createClient(interceptor = { chain ->
        chain.request().newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .url(request.url).build().let { chain.proceed(it) }.newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8").build()
    })
    client.newCall(request).apply {
        // Set up before enqueue, so that a coroutine cancelled mid-flight cancels the HTTP call as
        // well.
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Timeouts, unreachable hosts and cancelled calls all become FAILED_NETWORK, with
                // the original IOException attached.
                continuation.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK, e))
            }

            override fun onResponse(call: Call, response: Response) {

                // This runs for error statuses as well; if no auth is stored, the null from copy
                // is passed to setAuth.
                response.header("x-sl-guest-uid")?.trim()?.let { guestUid ->
                    IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
                }

                // The body is closed by use once a branch finishes; with no body at all, the elvis
                // resumes with UNEXPECTED_ERROR.
                response.body?.use { responseBody ->
                    if (response.isSuccessful) {
                        try {
                            // The response content itself is discarded; only an exception from
                            // string() or Gson turns a 2xx status into FAILED_JSON_PARSING.
                            val data = GsonBuilder().registerTypeAdapterFactory(StringNullToEmptyAdapterFactory()).serializeNulls().create().fromJson(responseBody.string(), Unit::class.java)
                            continuation.resumeWith(Result.success(data))
                        } catch (e: Exception) {
                            continuation.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING, e))
                        }
                    } else {
                        try {
                            val error = GsonBuilder().registerTypeAdapterFactory(StringNullToEmptyAdapterFactory()).serializeNulls().create().fromJson(responseBody.string(), IxmeRioErrorResponse::class.java)
                            // The server's HTTP status code becomes the error code, and the
                            // message field from the JSON body becomes its text.
                            continuation.resumeWithException(IxmeRioCommonError(response.code, error.message))
                        } catch (pe: Exception) {
                            // This covers a non-JSON error page, and also an empty body, where
                            // Gson yields null and accessing message throws; the status line text
                            // is used instead.
                            continuation.resumeWithException(IxmeRioCommonError(response.code, response.message, pe))
                        }
                    }
                } ?: continuation.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.UNEXPECTED_ERROR, NullPointerException()))
            }
        })
    }
}
