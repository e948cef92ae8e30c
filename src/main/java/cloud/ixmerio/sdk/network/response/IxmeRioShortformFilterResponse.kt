package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * The video edit filters that the shortform server offers.
 */
@Keep
data class IxmeRioShortformFilterResponse(
    val filters: List<Map<String, Any?>>?
) : BaseResponse()
