package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData

/** Messages that the SDK sends to the shortform detail page. */
@Keep
enum class IxmeRioShortformPlayerSendingMessage {
    ON_CHANGED_SAFE_AREA,
    ON_CHANGED_SESSION_INFO,
    ON_CLICK_SYSTEM_BACK_BUTTON,
    ON_COMMENT_NATIVE_INPUT_SHOWN,
    ON_SHORTFORM_DETAIL_PAGE_ACTIVE,
    ON_SHORTFORM_DETAIL_PAGE_INACTIVE,
    ON_VIDEO_DURATION_CHANGED,
    ON_VIDEO_LOOPED,
    ON_VIDEO_MUTED,
    ON_VIDEO_PAUSED,
    ON_VIDEO_TIME_UPDATED,
    SEND_CLIENT_VERSION,
    SEND_SHORTFORM_COMMENT_INPUT_VALUE,
    SET_COMMENT_INPUT_HEIGHT,
    SET_COMMENT_LIST_MARGIN_BOTTOM,
    SET_CUSTOM_SHORTFORM,
    SET_SHORTS_SINGLE_DETAIL_VIEW
}

/** Messages that the SDK sends to the host app's own web pages connected to the bridge. */
@Keep
enum class IxmeRioShortformCustomerSendingMessage {
    ON_CHANGED_SHORTFORM_DETAIL_PLAYER_SHOWN,
    ON_CHANGED_USER_AUTH_SDK,
    ON_CLICK_SHORTFORM_PREVIEW,
    ON_CLICK_SHORTFORM_PREVIEW_CLOSE,
    ON_SHORTFORM_PREVIEW_HIDDEN,
    ON_SHORTFORM_PREVIEW_SHOWN,
    REQUEST_SHORTFORM_PREVIEW
}

@Keep
class IxmeRioShortformMessageEmpty : IxmeRioShortformBaseMessage()

/** Insets of the screen, in pixels, that the page keeps its controls out of. */
@Keep
data class IxmeRioShortformMessageOnChangedSafeArea(
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageSetChatListMarginBottom(
    val marginBottom: Int
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessagePlayerShown(
    val srn: String?,
    val isShown: Boolean
) : IxmeRioShortformBaseMessage()

/** The user's auth as one side (SDK or page) holds it. */
@Keep
data class IxmeRioShortformMessageOnChangedUserAuthSdk(
    val userJWT: String?,
    val guestUid: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
    val utmContent: String?
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnVideoLooped(
    val srn: String?,
    val videoUrl: String?
) : IxmeRioShortformBaseMessage()

/** currentTime and duration are in seconds. */
@Keep
data class IxmeRioShortformMessageOnVideoTimeUpdated(
    val srn: String?,
    val videoUrl: String?,
    val currentTime: Double
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnVideoDurationChanged(
    val srn: String?,
    val videoUrl: String?,
    val duration: Double
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnVideoMuted(
    val srn: String?,
    val isMuted: Boolean
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnVideoPaused(
    val srn: String?,
    val isPaused: Boolean
) : IxmeRioShortformBaseMessage()

/** The page of the detail feed that became active: the list, and its index in it. */
@Keep
data class IxmeRioShortformMessageOnShortformDetailPageActive(
    val data: List<Any?>,
    val srn: String?,
    val presentationType: String?,
    val index: Int
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnShortformDetailPageInactive(
    val shortformId: String?,
    val position: Int
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnCommentNativeInputShown(
    val showing: Boolean
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnChangedSessionInfo(
    val sessionId: String?,
    val video: String?
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageSendClientVersion(
    val appVersion: String?,
    val sdkVersion: String?
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageRequestShortformPreview(
    val url: String?
) : IxmeRioShortformBaseMessage()

/** Sent by the page: pause (true) or resume (false) the active video. */
@Keep
data class IxmeRioShortformReceiveSetVideoPause(
    val isPaused: Boolean?
) : IxmeRioShortformBaseMessage()

/** Sent by the page: move the active video to time, in seconds. */
@Keep
data class IxmeRioShortformReceiveSetVideoSeekTime(
    val time: Double?
) : IxmeRioShortformBaseMessage()

/** Sent by the page: mute (true) or unmute (false) the videos. */
@Keep
data class IxmeRioShortformReceiveSetVideoMute(
    val isMuted: Boolean?
) : IxmeRioShortformBaseMessage()

/** Sent by the page when it has loaded: its auth and access key. */
@Keep
data class IxmeRioShortformInitializedData(
    val accessKey: String?,
    val userJWT: String?,
    val guestUid: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
    val utmContent: String?
)

@Keep
data class IxmeRioShortformProductWrappingData(
    val shorts: IxmeRioShortformIdentifier?,
    val product: IxmeRioShortformProductData?
)

@Keep
data class IxmeRioShortformShareWrappingData(
    val shorts: IxmeRioShortformData?,
    val url: String?
)

@Keep
data class IxmeRioShortformRelatedDataList(
    val shortsList: List<IxmeRioShortformData>?,
    val relatedQuery: IxmeRioShortformRelatedData?
)

@Keep
data class IxmeRioShortformMessageOnClickShortformPreviewClose(
    val shorts: IxmeRioShortformData?
) : IxmeRioShortformBaseMessage()

@Keep
data class IxmeRioShortformMessageOnShortformPreviewShown(
    val shorts: IxmeRioShortformData?
) : IxmeRioShortformBaseMessage()

/** Commands that the SDK sends to the YouTube player page. */
@Keep
enum class IxmeRioShortformYoutubeSendingMessage {
    SDK_YTP_DESTROY_AND_RELOAD,
    SDK_YTP_GET_CURRENT_TIME,
    SDK_YTP_GET_DURATION,
    SDK_YTP_GET_IS_MUTED,
    SDK_YTP_GET_PLAYER_STATE,
    SDK_YTP_MUTE,
    SDK_YTP_PAUSE_VIDEO,
    SDK_YTP_PLAY_VIDEO,
    SDK_YTP_SEEK_TO,
    SDK_YTP_UNMUTE
}

/** Events that the YouTube player page sends back, by name. */
@Keep
object IxmeRioShortformYoutubeReceivedMessage {
    const val SDK_YTP_GET_CURRENT_TIME = "SDK_YTP_GET_CURRENT_TIME"
    const val SDK_YTP_GET_DURATION = "SDK_YTP_GET_DURATION"
    const val SDK_YTP_PLAYER_VISIBLE = "SDK_YTP_PLAYER_VISIBLE"
    const val SDK_YTP_READY = "SDK_YTP_READY"
    const val SDK_YTP_STATE_CHANGE = "SDK_YTP_STATE_CHANGE"
}

/** currentTime is in seconds. */
@Keep
data class IxmeRioShortformYoutubeMessageSdkYtpSendCurrentTime(
    val srn: String?,
    val youtubeId: String?,
    val body: Body?
) {
    @Keep
    data class Body(val currentTime: Double?)
}

@Keep
data class IxmeRioShortformYoutubeMessageSdkYtpReady(
    val srn: String?,
    val youtubeId: String?,
    val body: Body
) {
    @Keep
    data class Body(val youtubeId: String?)
}

/** duration is in seconds. */
@Keep
data class IxmeRioShortformYoutubeMessageSdkYtpDuration(
    val srn: String?,
    val youtubeId: String?,
    val body: Body
) {
    @Keep
    data class Body(val duration: Double?)
}

/** state is the YouTube player state code (IxmeRioShortformYoutubeView.State). */
@Keep
data class IxmeRioShortformYoutubeMessageSdkYtpStateChange(
    val srn: String?,
    val youtubeId: String?,
    val body: Body
) {
    @Keep
    data class Body(val state: Int?)
}

@Keep
data class IxmeRioShortformYoutubeMessageSdkYtpPlayerVisible(
    val srn: String?,
    val youtubeId: String?,
    val body: Body
) {
    @Keep
    data class Body(val isVisible: Boolean?)
}
