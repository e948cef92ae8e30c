package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * The live configuration of a campaign: its stream URLs, orientation and aspect ratio ("9:16").
 */
@Keep
data class IxmeRioPlayerLiveResponse(
    val campaignId: Int?,
    val activityType: String?,
    val liveUrl: String?,
    val previewLiveUrl: String?,
    val orientation: IxmeRioPlayerLiveOrientation?,
    val videoAspectRatio: String?
) : BaseResponse()

@Keep
enum class IxmeRioPlayerLiveOrientation {
    PORTRAIT,
    LANDSCAPE
}
