package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when the response omits a key; callers
 * must handle null for each field.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val customerId: Long? = null,
    val createdOn: String? = null,
    val fullName: String?=null,
    val customerId2: Long? = null,
    val contact: Address2? = null,
    val items: List<OrderCustomerProductItemDto>? = null,
    val quantity: Int? = null,
    val pageNumber: Int? = null,
    val currency: String? = null,
    val cancellable: Boolean? = null
) {
    @Serializable
    data class CouponResponseDto(
        val couponCode: String? = null,
        val couponMessage: String? = null,
        val amount: Double? = null,
        val cashback: Double? = null,
        val deliveryPrice: Double? = null,
    )

    /**
     * last4 is a String, which keeps leading zeros that a numeric type would drop.
     */
    @Serializable
    data class CardDetailsResponseDto(
        val id: String? = null,
        val last4: String? = null,
        val expiryMonth: Int? = null,
        val expiryYear: Int? = null,
        val scheme: String? = null,
        val divisionId: String? = null,
        val provider: String? = null,
        val organizationUnitId: String? = null
    )
}
