/*
 * Seek payload for the YouTube player: shortform srn, video id and target position.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

@Keep
data class IxmeRioShortformYoutubeMessageSdkYtpSeekTo(
    val srn: String?,
    val youtubeId: String?,
    val target: Double?
): IxmeRioShortformBaseMessage()
