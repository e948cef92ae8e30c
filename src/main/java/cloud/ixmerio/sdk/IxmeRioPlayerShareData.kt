package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * What the player page asks to share: the campaign and its share URL.
 */
@Keep
data class IxmeRioPlayerShareData(
    val campaign: IxmeRioPlayerShareCampaign?,
    val url: String?
)

@Keep
data class IxmeRioPlayerShareCampaign(
    val campaignKey: String?,
    val title: String?,
    val description: String?,
    val posterUrl: String?
)
