/*
 * Holds the caller's conversion fields, which sendConversionEvent serializes to JSON and maps into
 * a request.
 */
package cloud.ixmerio.sdk.network

import androidx.annotation.Keep

@Keep
data class IxmeRioConversionData(
    val type: String?,
    val products: List<IxmeRioConversionProductData>?,
    val orderId: String? = null,
    val referrer: String? = null,
    val custom: Map<String, Any>? = null
)
