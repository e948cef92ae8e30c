/*
 * Turns OkHttp's asynchronous callback into the result of a suspended coroutine by resuming the
 * continuation with a parsed IxmeRioHostResponse or with an IxmeRioCommonError. Before the body is
 * read, a guest uid response header, when present, is trimmed and copied into the auth held by
 * IxmeRioCommon. Errors are split into four cases: network failure, missing body, an unparseable
 * success body, and a non-2xx status.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.response.IxmeRioHostResponse
import cloud.ixmerio.sdk.network.response.IxmeRioErrorResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class HostResponseCallback(
    private val continuation: CancellableContinuation<IxmeRioHostResponse>
) : Callback {
    /**
     * Covers connection and I/O failures, including the cancel issued by invokeOnCancellation in
     * IxmeRioConfigServiceImpl; a continuation that is already cancelled ignores this resume.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(
            IxmeRioCommonError(
                errorData = IxmeRioCommonErrorData.FAILED_NETWORK,
                cause = e
            )
        )
    }

    /**
     * The uid update runs for every response, successful or not; if no auth is stored, getAuth()
     * yields null, so the copy is skipped and setAuth receives null.
     */
    override fun onResponse(
        call: Call,
        response: Response
    ) {
        // guest uid를 response header에서 필요하면 추출합니다.
        response.header("x-sl-guest-uid")?.trim()?.let { uid ->
            IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = uid))
        }

        // A null body resumes with UNEXPECTED_ERROR; otherwise use closes the body after either
        // branch, and string() can consume it only once.
        response.body?.use { responseBody ->
            if (response.isSuccessful) { // success
                // A fresh Gson with StringNullToEmptyAdapterFactory is built per response; any
                // exception while reading or parsing becomes FAILED_JSON_PARSING with that
                // exception as cause.
                try {
                    continuation.resume(
                        GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                            .fromJson(
                                responseBody.string(),
                                IxmeRioHostResponse::class.java
                            )
                    )
                } catch (e: Exception) {
                    continuation.resumeWithException(
                        IxmeRioCommonError(
                            errorData = IxmeRioCommonErrorData.FAILED_JSON_PARSING,
                            cause = e
                        )
                    )
                }
            } else { // failed
                // For a non-2xx status the error keeps the HTTP code, for example 404, and takes
                // its message from the body parsed as IxmeRioErrorResponse.
                try {
                    continuation.resumeWithException(
                        IxmeRioCommonError(
                            code = response.code,
                            message = GsonBuilder()
                                .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                .serializeNulls()
                                .create()
                                .fromJson(
                                    responseBody.string(),
                                    IxmeRioErrorResponse::class.java
                                )
                                .message
                        )
                    )
                } catch (e: Exception) {
                    // If the error body cannot be read or parsed, the HTTP status message is used
                    // instead, with the parse exception as cause.
                    continuation.resumeWithException(
                        IxmeRioCommonError(
                            code = response.code,
                            message = response.message,
                            cause = e
                        )
                    )
                }
            }
        } ?: continuation.resumeWithException(
            IxmeRioCommonError(
                errorData = IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                cause = NullPointerException()
            )
        )
    }
}
