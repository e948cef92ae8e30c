/*
 * Loads the hosts and shorts settings documents for a callback path segment, each URL passed
 * through BackendSetting.url, and suspends until the matching OkHttp callback resumes. Both
 * methods build a GET request, create a client whose interceptor carries that same request,
 * register cancellation, then enqueue.
 */
package cloud.ixmerio.sdk.network

import android.net.Uri
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.response.IxmeRioHostResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.fendevik.application.BackendSetting
import okhttp3.Request

internal class IxmeRioConfigServiceImpl {
    suspend fun host(callback: String): IxmeRioHostResponse {
        val baseUrl = BackendSetting.url("https://config.service.example/$callback/hosts.json")
        val uri = Uri.parse(baseUrl).buildUpon().build().toString()
        val request = Request.Builder()
            .url(uri)
            .get()
            .build()

        // Dispatchers.IO runs the setup; the suspension itself lasts until the callback resumes
        // the continuation.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<IxmeRioHostResponse> { continuation ->
                val call = IxmeRioHttpClientFactory.createClient(HostRequestInterceptor(request))
                    .newCall(request)
                // This is registered before enqueue so that cancelling the coroutine also cancels
                // the HTTP call.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(HostResponseCallback(continuation))
            }
        }
    }

    suspend fun shortsConfig(callback: String): IxmeRioShortformConfig {
        val baseUrl = BackendSetting.url("https://config.service.example/$callback/sdk_shorts_settings.json")
        val uri = Uri.parse(baseUrl).buildUpon().build().toString()
        val request = Request.Builder()
            .url(uri)
            .get()
            .build()

        val config = withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<IxmeRioShortformConfig> { continuation ->
                val call = IxmeRioHttpClientFactory.createClient(ShortsConfigRequestInterceptor(request))
                    .newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ShortsConfigResponseCallback(continuation))
            }
        }

        // A config that parsed still fails unless both shortformApiEndpoint and sdk.detailUrl are
        // non-null; for example, a document without sdk throws NOT_INITIALIZED_CONFIG here.
        if (config.shortformApiEndpoint == null || config.sdk?.detailUrl == null) {
            throw IxmeRioCommonError(errorData = IxmeRioCommonErrorData.NOT_INITIALIZED_CONFIG)
        }
        return config
    }
}
