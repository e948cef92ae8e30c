package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes to null instead of failing. Lists may
 * also hold null elements, which callers must skip.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val id: Long? = null,
    val customerId: Long? = null,
    val storeId: Long? = null,
    val isScheduledOrder: Boolean? = null,
    val scheduleDate: String? = null,
    val orderType: OrderType? = null,
    val currency: String? = null,
    val status: OrderStatus? = null,
    val deliveryMode: DeliveryMode? = null,
    val contact: GetCustomerOrdersItemDto.OrderCustomerAddressDto? = null,
    val promoCodesApplied: List<String?>? = null,
    val discount: Double? = null,
    val totalDeliveryFees: Double? = null,
    val totalAmount: Double? = null,
    val rejectReason: String? = null,
    val cancellable: Boolean? = null,
    val storeName: String? = null,
    val createTimestamp: String? = null,
    val orderLineResponses: List<OrderLineResponse?>? = null
) {

    @Serializable
    data class OrderCustomerAddressDto(
        val id: Int? = null,
        val addressId: Int? = null,
        val name: String? = null,
        val details: String? = null,
        val type: Int? = null,
        val typeArabicName: String? = null,
        val typeEnglishName: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val province: String? = null,
        val street: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val country: String? = null
    )
}

/**
 * This is a plain class, not a data class, so equality is by reference and two decoded lines with
 * the same fields are never equal.
 */
@Serializable
class OrderLineResponse(
    val id: Int? = null,
    val productId: Int? = null,
    val productName: String? = null,
    val productImage: String? = null,
    val price: Double? = null,
    val total: Double? = null,
    val quantity: Int? = null,
    val artworkImageData: String? = null,
    val artworkImage: String? = null,
    val variantInfoResponse: OrderVariantInfoResponse? = null,
    val customProductSpecInfo: String? = null
)

@Serializable
class OrderVariantInfoResponse(
    val id: Int? = null,
    val productVariantInfoResponse: List<OrderProductVariantInfoResponse?>? = null,
    val basePrice: Double? = null,
    val totalDeliveryFees: Double? = null,
    val totalPrice: Double? = null,
    val variantImage: String? = null
)

@Serializable
class OrderProductVariantInfoResponse(
    val id: Int? = null,
    val productName: String? = null,
    val productVariantId: Int? = null,
    val productVariantImage: String? = null,
    val productDeliveryFees: Double? = null,
    val productPrice: Double? = null,
    val variantName: String? = null,
    val variantValuesResponse: List<OrderVariantValuesResponse?>? = null
)

@Serializable
class OrderVariantValuesResponse(
    var id: Int? = null,
    var value: String? = null,
    var price: Double? = null
)

@Serializable
enum class OrderType(val value: Int) {
    NORMAL(1), CUSTOM(2)
}

@Serializable
enum class OrderStatus(val value: Int) {
    /**
     * kotlinx.serialization matches enum constants by name, not by value, so the JSON must spell
     * them exactly as written here, including the mixed case of Completed, Cancelled and
     * ExpiredDeposit.
     */
    PENDING(1), Completed(2), Cancelled(3), REJECTED(4), DIGITAL(5), ExpiredDeposit(6)
}

@Serializable
enum class DeliveryMode(val value: Int) {
    DELIVERY(1), PICK_UP(2)
}

@Serializable
class OrderCustomerProductItemDto(
    val quantity: Int? = null,
    val productId: Long? = null,
    val productVariants: List<ProductVariant?>? = null,
    val productCustomServices: List<ProductCustomService?>? = null
)

@Serializable
class ProductCustomService(
    val id: Int? = null,
    val fieldName: String? = null,
    val value: String? = null,
    val price: Double? = null
)

/**
 * No field here has a default, so decoding fails when any of the four keys is missing.
 */
@Serializable
class ProductVariant(
    val productVariantId: Int,
    val variantName: String,
    val variantId: Int,
    val value: String
)
