/*
 * Builds JSON POST requests for three kinds of event and hands each one to its own executor. Every
 * public method first reads the stored access key and returns without sending anything when none
 * is set. Otherwise it builds the request through buildEventRequest and suspends until the
 * matching executor finishes or throws an IxmeRioCommonError.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.IxmeRioCommonHeaders
import cloud.ixmerio.sdk.network.request.IxmeRioEventRequest
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerEventTraceRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import com.google.gson.Gson
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class IxmeRioEventServiceImpl(

) {

    /**
     * A POST of [body] as JSON to the event host from hosts.json, under the access key's path.
     */
    private suspend fun buildEventRequest(accessKey: String, path: String, body: Any): Request {
        // A missing event endpoint throws NOT_INITIALIZED_CONFIG before any header or body work is
        // done.
        val endpoint = IxmeRioNetwork.getSafeHostConfig().eventApiEndpoint
            ?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_CONFIG)
        // With endpoint E and key K, the path player/event-trace gives
        // E/sdk/v1/K/player/event-trace. A plain Gson leaves out null fields of the body.
        return Request.Builder()
            .url("$endpoint/sdk/v1/$accessKey/$path")
            .headers(IxmeRioCommonHeaders.buildHeaders().toHeaders())
            .post(Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
    }

    suspend fun conversion(request: IxmeRioEventRequest) {

        // A missing key is a silent no-op: the caller gets neither a request nor an error.
        val token = IxmeRioCommon.getAccessKey() ?: return
        executeConversion(buildEventRequest(token, "conversion", request))
    }



    suspend fun sendPlayerEventTrace(request: IxmeRioPlayerEventTraceRequest) {

        val token = IxmeRioCommon.getAccessKey() ?: return
        // Any failure from the executor propagates to the caller as an IxmeRioCommonError.
        executePlayerEventTrace(buildEventRequest(token, "player/event-trace", request))
    }

    suspend fun sendShortformEventTrace(request: IxmeRioShortformEventTraceRequest) {

        val token = IxmeRioCommon.getAccessKey() ?: return
        executeShortformEventTrace(buildEventRequest(token, "shortform/event-trace", request))
    }
}
