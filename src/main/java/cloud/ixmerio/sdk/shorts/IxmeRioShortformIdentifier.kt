package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

/**
 * Names the shortform that a product or banner tap came from.
 */
@Keep
data class IxmeRioShortformIdentifier(
    val shortsId: String?,
    val srn: String?
)
