package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * Body of a failed request; its message becomes the IxmeRioCommonError's message.
 */
@Keep
data class IxmeRioErrorResponse(
    val message: String?
) : BaseResponse()
