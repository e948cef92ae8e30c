/*
 * Fetches the live JSON for an access key and live id and parses it into
 * IxmeRioPlayerLiveResponse. The URL comes from BackendSetting.url, gets any non-empty UTM
 * parameters, and is sent as a bodiless GET with the common headers. The OkHttp callback is
 * bridged into a cancellable coroutine on Dispatchers.IO. Every outcome either resumes with the
 * parsed object or throws IxmeRioCommonError: for network failure, JSON failure, an HTTP error, or
 * a missing body.
 */
package cloud.ixmerio.sdk.network

import android.net.Uri
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.IxmeRioCommonHeaders
import cloud.ixmerio.sdk.network.response.IxmeRioErrorResponse
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.fendevik.application.BackendSetting
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class IxmeRioPlayerServiceImpl : ResponseFetcher {
    /**
     * Gson returns null for an empty JSON document, so a successful response with an empty body
     * resumes with null.
     */
    override suspend fun fetch(accessKey: String, liveId: String): IxmeRioPlayerLiveResponse? {
        val method = IxmeRioNetworkModule.Method.GET
        val pathUrl = BackendSetting.url("https://config.vendor.example/${accessKey}/live/${liveId}.json")

        // Because this map starts empty, the request headers are exactly those returned by
        // IxmeRioCommonHeaders.buildHeaders().
        val pathHeaders: Map<String, String> = hashMapOf<String, String>()
        val uri = Uri.parse(pathUrl)
        // This applies the same UTM rule as the download service: a parameter is added only when
        // its value is non-empty.
        val partialUrl = uri.buildUpon().apply {
            if (!IxmeRioCommon.getUtmSource().isNullOrEmpty()) {
                appendQueryParameter("utm_source", IxmeRioCommon.getUtmSource().toString())
            }
            if (!IxmeRioCommon.getUtmMedium().isNullOrEmpty()) {
                appendQueryParameter("utm_medium", IxmeRioCommon.getUtmMedium().toString())
            }
            if (!IxmeRioCommon.getUtmCampaign().isNullOrEmpty()) {
                appendQueryParameter("utm_campaign", IxmeRioCommon.getUtmCampaign().toString())
            }
            if (!IxmeRioCommon.getUtmContent().isNullOrEmpty()) {
                appendQueryParameter("utm_content", IxmeRioCommon.getUtmContent().toString())
            }
        }.build().toString()
        val builder: Request.Builder = Request.Builder().url(partialUrl)
        builder.headers(pathHeaders.toMutableMap().apply {
            putAll(IxmeRioCommonHeaders.buildHeaders())
        }.toHeaders())
        val request: Request = builder.method(
            method.name, null
        ).build()


        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val client: OkHttpClient =
                    IxmeRioHttpClientFactory.createClient(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val original = chain.request()
                            val newRequest = original.newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .url(request.url).build()
                            val newResponse = chain.proceed(newRequest).newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8").build()
                            return newResponse
                        }
                    })
                val call = client.newCall(request)
                // Cancelling the coroutine cancels the HTTP call. Any resume that arrives after
                // cancellation is ignored by the cancellable continuation.
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(object : Callback {
                    // Any IOException, such as a DNS, connection, timeout or cancellation error,
                    // becomes FAILED_NETWORK and keeps the cause.
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(
                            exception = IxmeRioCommonError(
                                IxmeRioCommonErrorData.FAILED_NETWORK,
                                e
                            )
                        )
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // This runs for both success and error responses, before the body is read.
                        // The trimmed header value replaces guestUid in a copy of the current
                        // auth. If no auth is stored, getAuth()?.copy yields null and setAuth
                        // receives null.
                        response.headers["x-sl-guest-uid"]?.trim()?.let { guestUid ->
                            IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
                        }

                        val responseBody = response.body
                        if (responseBody != null) {
                            // use closes the body on every branch, including when parsing throws.
                            responseBody.use {
                                if (response.isSuccessful) {
                                    try {
                                        // The adapter factory turns JSON null strings into "". The
                                        // body is read with string(), which can be consumed only
                                        // once.
                                        val result = GsonBuilder()
                                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                            .serializeNulls()
                                            .create()
                                            .fromJson(
                                                responseBody.string(),
                                                IxmeRioPlayerLiveResponse::class.java
                                            )
                                        continuation.resume(result)
                                    } catch (e: Exception) {
                                        continuation.resumeWithException(
                                            exception = IxmeRioCommonError(
                                                IxmeRioCommonErrorData.FAILED_JSON_PARSING,
                                                e
                                            )
                                        )
                                    }
                                } else {
                                    // For a non-2xx code, the error body's message is paired with
                                    // the status. For example, a 404 with {"message":"not found"}
                                    // fails with code 404 and "not found".
                                    try {
                                        val errorResponse =
                                            GsonBuilder()
                                                .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                .serializeNulls()
                                                .create()
                                                .fromJson(
                                                    responseBody.string(),
                                                    IxmeRioErrorResponse::class.java
                                                )
                                        continuation.resumeWithException(
                                            exception = IxmeRioCommonError(
                                                response.code,
                                                errorResponse.message
                                            )
                                        )
                                    } catch (e: Exception) {
                                        continuation.resumeWithException(
                                            exception = IxmeRioCommonError(
                                                response.code,
                                                response.message,
                                                e
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // When the response has no body, the call fails with UNEXPECTED_ERROR,
                            // wrapping a NullPointerException.
                            continuation.resumeWithException(
                                exception = IxmeRioCommonError(
                                    IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                                    NullPointerException()
                                )
                            )
                        }
                    }
                })
            }
        }
    }


}
