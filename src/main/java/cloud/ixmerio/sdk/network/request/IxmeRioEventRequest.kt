package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep

/**
 * A conversion event (e.g. a purchase) with its products; data holds the whole event as JSON.
 */
@Keep
data class IxmeRioEventRequest(
    val anonId: String?,
    val data: String?,
    val env: String?,
    val mallId: String?,
    val adIdentifier: String?,
    val os: String?,
    val products: List<IxmeRioEventProduct>?,
    val referrer: String?,
    val type: String?,
    val userId: String?,
    val orderId: String?,
    val timestamp: Long
)
