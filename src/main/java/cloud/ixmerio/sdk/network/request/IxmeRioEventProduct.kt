/*
 * One product of an event request: its ids, SKU, URL, purchase quantity and unit price.
 */
package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep

@Keep
data class IxmeRioEventProduct(
    val productId: String?,
    val customerProductId: String?,
    val sku: String?,
    val url: String?,
    val purchaseQuantity: Int?,
    val purchaseUnitPrice: Double?
)
