package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * One page of a shortform collection; reference is the cursor of the next page while hasMore.
 */
@Keep
data class IxmeRioShortformCollectionResponse(
    val srn: String?,
    val shortsList: List<IxmeRioShortformData>?,
    val hasMore: Boolean,
    val reference: String?
) : BaseResponse()
