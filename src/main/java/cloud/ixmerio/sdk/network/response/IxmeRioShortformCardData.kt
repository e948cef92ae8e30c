package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * One card of a shortform as the server sends it; [cardType] says which of the two views
 * ([toNormal], [toYoutube]) applies.
 */
@Keep
data class IxmeRioShortformCardData(
    val cardType: IxmeRioShortformCardType?,
    val videoUrl: String? = null,
    val previewVideoUrl: String? = null,
    val originVideoUrl: String? = null,
    val poster: String? = null,
    val status: String? = null,
    val externalVideoUrl: String? = null,
    val externalVideoId: String? = null,
    val externalVideoThumbnail: String? = null,
    val externalVideoTitle: String? = null
) {
    fun isNormal(): Boolean = cardType == IxmeRioShortformCardType.NORMAL

    fun isYoutube(): Boolean = cardType == IxmeRioShortformCardType.YOUTUBE

    fun toNormal(): IxmeRioShortformCardNormalData? =
        if (isNormal()) IxmeRioShortformCardNormalData(videoUrl, previewVideoUrl, originVideoUrl, poster, status) else null

    fun toYoutube(): IxmeRioShortformCardYoutubeData? =
        if (isYoutube()) IxmeRioShortformCardYoutubeData(externalVideoUrl, externalVideoId, externalVideoThumbnail, externalVideoTitle) else null
}

/**
 * A card with the server's own video. The short preview file exists once transcoding is COMPLETE.
 */
@Keep
data class IxmeRioShortformCardNormalData(
    val videoUrl: String?,
    val previewVideoUrl: String?,
    val originVideoUrl: String?,
    val poster: String?,
    val status: String?
) {
    fun isComplete(): Boolean = status == "COMPLETE"
}

@Keep
data class IxmeRioShortformCardYoutubeData(
    val externalVideoUrl: String?,
    val externalVideoId: String?,
    val externalVideoThumbnail: String?,
    val externalVideoTitle: String?
)
