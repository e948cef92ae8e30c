/*
 * Message subtype that wraps one nullable shortform item and an optional position, which defaults
 * to null.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

@Keep
data class IxmeRioShortformMessageShortsInNative(
    val shorts: IxmeRioShortformData?,
    val position: Int? = null
) : IxmeRioShortformBaseMessage()
