package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * The campaign message of the player page ("SET_THEME_NAME"): chat input settings, replay flag,
 * video ratio and the campaign's config object.
 */
@Keep
data class IxmeRioPlayerCampaignInternal(
    val chatInputPlaceholderText: String? = null,
    val chatInputSendText: String? = null,
    val chatInputMaxLength: Int? = null,
    val campaignInfo: Map<String, Any?>? = null,
    val isReplay: Boolean? = null,
    val videoAspectRatio: String? = null,
    val configJson: Map<String, Any?>? = null
)

/**
 * The ids of the campaign config that event traces carry.
 */
@Keep
data class IxmeRioPlayerCampaignConfig(
    val campaignId: Int? = null,
    val liveStreamEdgeType: String? = null
)

/**
 * The campaign that a preview hands to its campaign listener.
 */
@Keep
data class IxmeRioPlayerCampaign(
    val campaignKey: String? = null,
    val title: String? = null,
    val description: String? = null,
    val posterUrl: String? = null
)

/**
 * The brand of the campaign that a preview hands to its brand listener.
 */
@Keep
data class IxmeRioPlayerBrand(
    val brandName: String? = null,
    val brandImageUrl: String? = null
)

/**
 * The campaign ids kept for the event traces of a player or preview.
 */
class IxmeRioPlayerCampaignEvent {
    var campaignId: Int? = null
    var activityType: String? = null
    var liveStreamEdgeType: String? = null
}
