package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * A product that the shortform page shows; a tap hands it to the host app's product listener.
 */
@Keep
data class IxmeRioShortformProductData(
    val url: String?
)
