/*
 * Holds one partner order for the domain layer; every field is nullable, though the DTO mapping
 * always fills each one.
 */
package net.fendevik.cart.prePaymentLoading.domain

data class PartnerOrderDetails(
    val etaToDestination: Long?,
    val isPaid: Boolean?,
    val orderCreatedDateTime: Long?,
    val orderCreatedDateTimeStringified: String?,
    val orderId: Long?,
    val orderPendingTime: Long?,
    val orderStatus: String?,
    val restaurantId: Long?,
    val restaurantName: String?
)
