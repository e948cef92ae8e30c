package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * One shortform: its ids, its cards (the videos) and texts. payload is the host app's own data for
 * a shortform played by id; the server never sends it.
 */
@Keep
data class IxmeRioShortformData(
    val srn: String?,
    val shortsId: String?,
    val playerType: IxmeRioShortformCardType?,
    val cards: List<IxmeRioShortformCardData>?,
    val shortsDetail: IxmeRioShortformDetailData?,
    val payload: Map<String, Any>? = null
)

@Keep
data class IxmeRioShortformDetailData(
    val title: String?,
    val description: String?
)
