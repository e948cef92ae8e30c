package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a response missing any key still decodes and an
 * explicit JSON null is accepted. Callers must null-check each value. The SerialName strings are
 * the wire keys and must keep their exact spelling even if a property is renamed. Entries in items
 * are nullable, so a null element in the array decodes instead of failing, and consumers have to
 * skip it.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    @SerialName("address")
    val address: Address? = null,
    @SerialName("couponAmount")
    val couponAmount: Double? = null,
    @SerialName("couponCode")
    val couponCode: String? = null,
    @SerialName("createdOn")
    val createdOn: String? = null,
    @SerialName("customerId")
    val customerId: Long? = null,
    @SerialName("customerNo")
    val customerNo: String? = null,
    @SerialName("deliveryNumber")
    val deliveryNumber: String? = null,
    @SerialName("deliveryOn")
    val deliveryOn: String? = null,
    @SerialName("expectedDeliveryDate")
    val expectedDeliveryDate: String? = null,
    @SerialName("giftCardSerialNumber")
    val giftCardSerialNumber: String? = null,
    @SerialName("id")
    val id: Long? = null,
    @SerialName("isScheduledOrder")
    val isScheduledOrder: Boolean? = null,
    @SerialName("isCancelable")
    val isCancelable: Boolean? = null,
    @SerialName("contact")
    val contact: Address2? = null,
    @SerialName("items")
    val items: List<OrderCustomerProductItemDto?>? = null,
    @SerialName("orderNo")
    val orderNo: String? = null,
    @SerialName("pageNo")
    val pageNo: Int? = null,
    @SerialName("orderId")
    val orderId: Int? = null,
    @SerialName("partnerId")
    val partnerId: Long? = null,
    @SerialName("currency")
    val currency: String? = null,
    @SerialName("paymentId")
    val paymentId: String? = null,
) {
    /**
     * The SerialName keys must stay spelled exactly as written, since they, not the property
     * names, are matched against the JSON.
     */
    @Serializable
    data class OrderCustomerProductItemDto(
        @SerialName("id")
        val id: Int? = null,
        @SerialName("isProductLevelCommssion")
        val isProductLevelCommssion: Boolean? = null,
        @SerialName("isProductLevelTax")
        val isProductLevelTax: Boolean? = null,
        @SerialName("itemId")
        val itemId: String? = null,
        @SerialName("pikCommission")
        val pikCommission: Double? = null,
        @SerialName("productType")
        val productType: Int? = null,
        @SerialName("quantity")
        val quantity: Int? = null,
        @SerialName("returnable")
        val returnable: Boolean? = null,
        @SerialName("taxAmount")
        val taxAmount: Double? = null,
        @SerialName("taxType")
        val taxType: Int? = null,
        @SerialName("totalPikCommision")
        val totalPikCommision: Double? = null,
        @SerialName("totalPikCommisionVat")
        val totalPikCommisionVat: Double? = null,
        @SerialName("totalPikCommisionWithoutVat")
        val totalPikCommisionWithoutVat: Double? = null,
        @SerialName("totalPrice")
        val totalPrice: Double? = null,
        @SerialName("totalPriceVat")
        val totalPriceVat: Double? = null,
        @SerialName("totalPriceWithoutVat")
        val totalPriceWithoutVat: Double? = null,
        @SerialName("unitPrice")
        val unitPrice: Double? = null,
        @SerialName("product")
        val product: OrderProductItemDetailsDto? = null,
        @SerialName("redeemableCode")
        val redeemableCode: String? = null,
        @SerialName("redeemableCodeImage")
        val redeemableCodeImage: String? = null,
        @SerialName("redeemableCodeExpiryDate")
        val redeemableCodeExpiryDate: String? = null,
        @SerialName("redeemablePin")
        val redeemablePin: String? = null,
        @SerialName("redeemableUrl")
        val redeemableUrl: String? = null,
        @SerialName("redemptionInstructions")
        val redemptionInstructions: String? = null,
    ) {
        // isHaveValidDiscount is false when the key is absent but null when the JSON sends null,
        // so treat both as no discount. The elements of images and selectedVariantOptions are
        // non-null, so a null inside either array fails decoding.
        @Serializable
        data class OrderProductItemDetailsDto(
            @SerialName("arabicDescription")
            val arabicDescription: String? = null,
            @SerialName("arabicName")
            val arabicName: String? = null,
            @SerialName("englishDescription")
            val englishDescription: String? = null,
            @SerialName("englishName")
            val englishName: String? = null,
            @SerialName("defaultImage")
            val defaultImage: String? = null,
            @SerialName("images")
            val images: List<ProductImageDto>? = null,
            @SerialName("selectedVariantOptions")
            val selectedVariantOptions: List<SelectedVariantOptionDto>? = null,
            @SerialName("isHaveValidDiscount")
            val isHaveValidDiscount: Boolean? = false,
            @SerialName("discount")
            val discount: ProductDiscountDto? = null,
            @SerialName("originalPrice")
            val originalPrice: Double? = null,
        )
    }
}
