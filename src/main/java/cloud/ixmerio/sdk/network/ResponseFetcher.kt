package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveResponse

interface ResponseFetcher
{
    /**
     * Suspending fetch of the live configuration of liveId; the result is the return value.
     */
    suspend fun fetch(accessKey: String, liveId: String): IxmeRioPlayerLiveResponse?
}
