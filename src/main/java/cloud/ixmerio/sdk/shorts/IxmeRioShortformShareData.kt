package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

/**
 * What the host app gets to share a shortform: its ids, texts and thumbnail.
 */
@Keep
data class IxmeRioShortformShareData(
    val shortsId: String?,
    val srn: String?,
    val title: String?,
    val description: String?,
    val thumbnail: String?
)
