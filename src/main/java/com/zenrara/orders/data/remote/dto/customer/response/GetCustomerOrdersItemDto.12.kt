package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a response that omits a key or sends it as
 * null still decodes, and callers must handle null for each field. Driver, track status and item
 * types come from GetStoreOrdersItemDto and GetCustomerOrderDetailsDto, so changing those classes
 * changes how this response decodes.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val id: Long? = null,
    val orderNumber: String? = null,
    val statusDescription: String? = null,
    val arabicStatusDescription: String? = null,
    val creationDate: String? = null,
    val deliveryDate: String? = null,
    val sourceType: String? = null,
    val customerId: Long? = null,
    val statuses: List<Int>? = null,
    val store: OrderCustomerStoreResponseDto? = null,
    val driver: GetStoreOrdersItemDto.OrderDriverResponseDto? = null,
    val totalPrice: Double? = null,
    val shippingCharges: Double? = null,
    val subTotal: Double? = null,
    val couponCode: String? = null,
    val couponAmount: Double? = null,
    val taxAmount: Double? = null,
    val totalDiscountAmount: Double? = null,
    val driverDeliveryFee: Double? = null,
    val totalWithTaxWithoutDeliveryFee: Double? = null,
    val currency: String? = null,
    val customerName: String? = null,
    val contact: Address? = null,
    val returnPolicyPopupData: String? = null,
    val returnPolicyDays: Int? = null,
    val returnPolicyValidUntil: String? = null,
    val items: List<GetCustomerOrderDetailsDto.ProductItemResponseDto>? = null,
    val pageNumber: Int? = null,
    val nextTrackingStatus: Int? = null,
    val isScheduledOrder: Boolean? = null,
    val trackStatuses: List<GetStoreOrdersItemDto.OrderTrackStatusesDto>? = null,
    val quantity: Int? = null,
    val orderTypeId: Int? = null,
    val cancellable: Boolean? = null,
    val returnable: Boolean? = null
) {
    // Store summary nested in each order. Its fields also default to null, so a partial store
    // object decodes. Its returnPolicyDays is a Long, unlike the order-level Int.
    @Serializable
    data class OrderCustomerStoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val logoUrl: String? = null,
        val description: String? = null,
        val arabicDescription: String? = null,
        val englishDescription: String? = null,
        val type: Long? = null,
        val typeString: String? = null,
        val arabicTypeString: String? = null,
        val englishTypeString: String? = null,
        val isReturnAllowed: Boolean? = null,
        val returnPolicyDays: Long? = null,
        val returnPolicyTerms: String? = null,
        val arabicReturnPolicyTerms: String? = null,
        val englishReturnPolicyTerms: String? = null,
    )
}
