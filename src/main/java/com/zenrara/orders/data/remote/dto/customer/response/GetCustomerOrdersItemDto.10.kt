package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default must appear in the JSON, though null is accepted, unless the Json
 * instance relaxes this. Properties with a default fall back to it when the key is absent.
 */
@Serializable
data class GetCustomerOrdersItemDto(

    @SerialName("id")
    val orderId: Long?=null,

    @SerialName("updatedOn")
    val updatedOn: String?=null,

    @SerialName("integrationId")
    val fullName: String?,

    @SerialName("customerId")
    val customerId: Long?,

    @SerialName("contact")
    val contact: Address2Dto?=null,

    @SerialName("items")
    val items: List<OrderCustomerProductItemDto>?,

    @SerialName("quantity")
    val quantity: Int?,

    @SerialName("payment")
    val payment: OrderPaymentData?,

    @SerialName("pageNumber")
    val pageNumber: Int?,

    @SerialName("currency")
    val currency: String?,

    val cancellable: Boolean? =false,
) {


    /**
     * Every property lacks a default, so each key must be present in every item.
     */
    @Serializable
    data class OrderCustomerProductItemDto(

        @SerialName("code")
        val code: String?,

        @SerialName("finalPrice")
        val finalPrice: Double?,

        @SerialName("id")
        val id: Int?,

        @SerialName("isProductLevelCommission")
        val isProductLevelCommission: Boolean?,
        @SerialName("isProductLevelTax")
        val isProductLevelTax: Boolean?,
        @SerialName("itemId")
        val itemId: String?,
        @SerialName("pikCommission")
        val pikCommission: Double?,

        @SerialName("originalPriceValue")
        val originalPriceValue: Double?,

        @SerialName("price")
        val price: Double?,

        @SerialName("productType")
        val productType: Int?,


        @SerialName("redeemableCode")
        val redeemableCode: String?,
        @SerialName("quantity")
        val quantity: Int?,


        @SerialName("salePrice")
        val salePrice: Double?,


        ) {
        /**
         * All properties default to null, so any subset of keys decodes.
         */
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
            val isHaveValidDiscount: Boolean? = null,

            @SerialName("discount")
            val discount: DiscountDto? = null,

            @SerialName("originalPrice")
            val originalPrice: Double? = null

        ) {

            /**
             * The keys are "url" and "integrationId", taken from the property names.
             */
            @Serializable
            data class ProductImageDto(
                val url: String? = null,
                val integrationId: String? = null
            )

            @Serializable
            data class SelectedVariantOptionDto(
                val integrationId: String? = null,
                val varaintOptionArabicName: String? = null,
                val varaintOptionEnglsihName: String? = null,
                val varaintOptionId: String? = null,
                val varaintOptionValueArabicName: String? = null,
                val varaintOptionValueEnglishName:String? = null,
                val varaintOptionValueId: String? = null
            )
        }

    }

}
