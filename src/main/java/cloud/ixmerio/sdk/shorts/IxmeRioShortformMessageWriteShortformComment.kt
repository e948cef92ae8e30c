/*
 * Message subtype for comment content, which is non-null, unlike the fields of the sibling
 * messages.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

@Keep
data class IxmeRioShortformMessageWriteShortformComment(
    val content:String
) : IxmeRioShortformBaseMessage()
