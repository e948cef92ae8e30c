package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * hosts.json: where the SDK sends its event traces.
 */
@Keep
data class IxmeRioHostResponse(
    val eventApiEndpoint: String?
) : BaseResponse()
