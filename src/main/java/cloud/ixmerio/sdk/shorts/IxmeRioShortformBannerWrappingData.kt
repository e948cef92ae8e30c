/*
 * Holds an optional shorts identifier and scheme string, both nullable.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

@Keep
data class IxmeRioShortformBannerWrappingData(
    val shorts: IxmeRioShortformIdentifier?,
    val scheme: String?
)
