/*
 * Describes one product in a conversion and copies it, field by field, into the product type used
 * in network requests.
 */
package cloud.ixmerio.sdk.network

import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.request.IxmeRioEventProduct

@Keep
data class IxmeRioConversionProductData(
     val productId: String? =null,
     val customerProductId: String? =null,
     val sku: String? =null,
     val url: String? =null,
     val purchaseQuantity: Int? = 0,
     val purchaseUnitPrice: Double? = 0.0
)
{
     /**
      * Nulls and the 0 and 0.0 defaults pass through unchanged, so the request gets exactly what
      * the caller set.
      */
     fun toRequest() : IxmeRioEventProduct{
          return  IxmeRioEventProduct(
               productId =productId,
               customerProductId = customerProductId,
               sku =sku,
               url= url,
               purchaseQuantity = purchaseQuantity,
               purchaseUnitPrice = purchaseUnitPrice
          )
     }
}
