/*
 * Payload carrying a shortform srn and YouTube id, kept intact by @Keep.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

@Keep
data class IxmeRioShortformYoutubeBaseMessage(
    val srn: String?,
    val youtubeId: String?
): IxmeRioShortformBaseMessage()
