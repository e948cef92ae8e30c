/*
 * Describes the merchant order listing response as kotlinx.serialization data classes, decoded
 * straight from JSON with no logic beyond one helper getter. The top level holds status counts,
 * two lists of the same order item type, and a private branch list. Each order item nests branch,
 * store, gift, action, address, dispatch, line item, product, customer and status objects. Every
 * property is nullable with a null default, so a missing key decodes to null instead of failing.
 * Callers read fields directly and must handle null at every level.
 */
package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Both orders and items use the same element type, but only items allows null elements. A JSON
 * null inside orders therefore fails decoding, while items keeps it as a null entry.
 * merchantBranches is private, but it is still decoded and is reachable only inside this class.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    val counts: List<Count>? = null,
    val orders: List<GetOrderMerchantResponseDtoItem>? = null,
    val items: List<GetOrderMerchantResponseDtoItem?>? = null,
    private val merchantBranches: List<GetOrderMerchantResponseDtoItem.BranchDto?>? = null
) {
    // Property names are the JSON keys, including their original spelling.
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int? = null,
        val autoAcceptAfterMintues: Int? = null,
        val autoDispatchAfterMintues: Int? = null,
        val autoDispatchBeforeMintuesForScheduledOrders: Int? = null,
        val autoPickupCanceledAfterMintues: Int? = null,
        val branchDto: BranchDto? = null,
        val createdOn: String? = null,
        val fullName: String? = null,
        val giftReciever: GiftRecieverDto? = null,
        val isGiftOrder: Boolean? = null,
        val isScheduledOrder: Boolean? = null,
        val paymentStatusDto: PaymentStatusDto? = null,
        val orderActionDtos: List<OrderActionDto?>? = null,
        val orderAddressDtos: List<OrderAddresseDto?>? = null,
        val orderDispatchDtos: List<OrderResponseAttribute?>? = null,
        val orderItemDtos: List<OrderItemDto?>? = null,
        val orderScheduledOn: String? = null,
        val orderStatusDto: OrderStatusDto? = null,
        val orderTypeDto: OrderTypeDto? = null,
        val timoutIntervalInMintues: Int? = null,
        val totalPrice: Double? = null,
        val totalPriceVat: Double? = null,
        val totalPriceWithoutVat: Double? = null,
        val deliveryChargePrice: Double? = null,
        val deliveryChargePriceVat: Double? = null,
        val deliveryChargePriceWithoutVat: Double? = null,
        val totalVat: Double? = null,
        val totalAmount: Double? = null,
        val deliveryDiscountPrice: Double? = null,
        val cashback: Double? = null,
        val walletDiscountPrice: Double? = null,
        val tin: String? = null,
        val notes: String? = null,
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null,
        val vatRate: Double? = null,
        val autoAcceptAfterMinutes: Int? = null,
        val autoDispatchAfterMinutes: Int? = null,
        val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        val autoPickupCanceledAfterMinutes: Int? = null,
        @SerialName("NK") val nk: String? = null,
        @SerialName("rem") val remSeconds: Int? = null,
        @SerialName("giftReceiver")
        val giftReceiver: GiftRecieverDto? = null,
        @SerialName("fulfillment")
        val fulfillment: PaymentStatusDto? = null,
        @SerialName("attachments")
        val attachments: List<JsonElement?>? = null,
        @SerialName("notes2")
        val notes2: List<JsonElement?>? = null,
        @SerialName("histories")
        val histories: List<JsonElement?>? = null,
        @SerialName("address")
        val address: OrderAddresseDto? = null,
        @SerialName("customer")
        val customer: CustomerDto? = null,
        @SerialName("count")
        val count: Int? = null,
        @SerialName("subtotal")
        val subtotal: Double? = null,
        @SerialName("tax")
        val tax: Double? = null,
        @SerialName("shipping")
        val shipping: Double? = null,
        @SerialName("total")
        val total: Double? = null,
    ) {
        // Reads only the giftReceiver field and ignores giftReciever. It never returns null. If
        // giftReceiver or its mobileNo is missing, it returns "". For example, JSON that holds
        // only giftReciever with mobileNo "5" still yields "" here.
        fun getGiftReceiverMobile() = giftReceiver?.mobileNo.orEmpty()
        // The id here is a String, unlike the Int ids of orders and line items. The JSON key
        // "store" fills storeDto. The private fields are decoded along with the rest, but only id,
        // name, coordinates and storeDto are readable from outside.
        @Serializable
        data class BranchDto(
            val id: String? = null,
            val name: String? = null,
            private val arabicName: String? = null,
            private val englishName: String? = null,
            private val isOpen: Boolean? = null,
            val latitude: Double? = null,
            val longitude: Double? = null,
            private val orderTypes: List<String?>? = null,
            @SerialName("store")
            val storeDto: StoreDto? = null,

            ) {
            // Only id and name are public. The localized names, descriptions and logoUrl are
            // decoded but stay private to this class.
            @Serializable
            data class StoreDto(
                val id: String? = null,
                val name: String? = null,
                private val englishName: String? = null,
                private val arabicName: String? = null,
                private val description: String? = null,
                private val arabicDescription: String? = null,
                private val englishDescription: String? = null,
                private val logoUrl: String? = null,
            )
        }

        // Both giftReciever and giftReceiver on the order item use this type, and each is filled
        // from its own JSON key. Every @SerialName matches its property name, so renaming a
        // property here would not change the JSON key. Timestamps stay raw strings and nothing
        // here parses them.
        @Serializable
        data class GiftRecieverDto(
            @SerialName("fillingNotes") val fillingNotes: String? = null,
            @SerialName("isAddressKnown") val isAddressKnown: Boolean? = null,
            @SerialName("link") val link: String? = null,
            @SerialName("message") val message: String? = null,
            @SerialName("mobileNo") val mobileNo: String? = null,
            @SerialName("name") val name: String? = null,
            @SerialName("token") val token: String? = null,
            @SerialName("tokenGeneratedOn") val tokenGeneratedOn: String? = null,
            @SerialName("updatedOn") val updatedOn: String? = null,

            )

        // One entry in an order's action history. Inside this class the name OrderStatusDto
        // resolves to the nested class below, not to the item-level class of the same name. The
        // two have the same fields but are separate types and cannot be assigned to each other.
        @Serializable
        data class OrderActionDto(
            val createdOn: String? = null,
            val id: Int? = null,
            val note: String? = null,
            val orderStatus: OrderStatusDto? = null,
            val orderStatusByUserId: String? = null,
            val timingInSeconds: Int? = null,
        ) {

            /**
             * This nested status has the same four fields as the item-level OrderStatusDto but is
             * a distinct class. A change to one does not carry over to the other.
             */
            @Serializable
            data class OrderStatusDto(
                val id: Int? = null,
                val name: String? = null,
                val arabicName: String? = null,
                val englishName: String? = null,
            )
        }

        // Serves both the orderAddressDtos list, which may hold null entries, and the single
        // address field. Each is filled independently from its own key, and nothing here keeps the
        // two consistent.
        @Serializable
        data class OrderAddresseDto(
            val addressId: Int? = null,
            val city: String? = null,
            val country: String? = null,
            val details: String? = null,
            val id: Int? = null,
            val latitude: Double? = null,
            val longitude: Double? = null,
            val province: String? = null,
            val street: String? = null,
            val zipCode: String? = null
        )

        // Element type of orderDispatchDtos. The ETA is a count of seconds kept as an Int, and
        // innerStatus is a raw string with no enum mapping.
        @Serializable
        data class OrderResponseAttribute(
            val createdOn: String? = null,
            val driverId: String? = null,
            val driverMobile: String? = null,
            val driverName: String? = null,
            val estimatedTimeOfArrivalInSeconds: Int? = null,
            val id: Int? = null,
            val innerStatus: String? = null,
            val sanedDispatchId: String? = null,
            val sanedOtherDetails: String? = null
        ) {
            // The empty companion gives extension functions a place to attach, so they can be
            // called on OrderResponseAttribute itself.
            companion object;
        }

        // One line of an order. It carries its own quantity and price fields as the server sends
        // them. Nothing here checks that totalPrice equals quantity times unitPrice, or that the
        // VAT and non-VAT parts add up.
        @Serializable
        data class OrderItemDto(
            @SerialName("id")
            val id: Int? = null,
            @SerialName("itemId")
            val itemId: String? = null,
            @SerialName("product")
            val product: ProductDto? = null,
            @SerialName("quantity")
            val quantity: Int? = null,
            @SerialName("totalPrice")
            val totalPrice: Double? = null,
            @SerialName("totalPriceVat")
            val totalPriceVat: Double? = null,
            @SerialName("totalPriceWithoutVat")
            val totalPriceWithoutVat: Double? = null,
            @SerialName("unitPrice")
            val unitPrice: Double? = null,
        ) {
            /**
             * The product snapshot attached to a line item. Its quantity and price are separate
             * from the line item's quantity and unitPrice. isHaveValidDiscount is decoded as sent,
             * not worked out from the discount dates. productType and status stay raw Int codes.
             */
            @Serializable
            data class ProductDto(
                @SerialName("arabicDescription")
                val arabicDescription: String? = null,
                @SerialName("arabicName")
                val arabicName: String? = null,
                @SerialName("defaultImage")
                val defaultImage: String? = null,
                @SerialName("discount")
                val discount: DiscountDto? = null,
                @SerialName("englishDescription")
                val englishDescription: String? = null,
                @SerialName("englishName")
                val englishName: String? = null,
                @SerialName("images")
                val images: List<String?>? = null,
                @SerialName("industry")
                val industry: String? = null,
                @SerialName("isHaveValidDiscount")
                val isHaveValidDiscount: Boolean? = null,
                @SerialName("originalPrice")
                val originalPrice: Double? = null,
                @SerialName("isHidden")
                val isHidden: Boolean? = null,
                @SerialName("isSoldOut")
                val isSoldOut: Boolean? = null,
                @SerialName("price")
                val price: Double? = null,
                @SerialName("productIntegrationId")
                val productIntegrationId: String? = null,
                @SerialName("productType")
                val productType: Int? = null,
                @SerialName("quantity")
                val quantity: Int? = null,
                @SerialName("selectedVariantOptionsDto")
                val selectedVariantOptionsDto: List<SelectedVariantOptionDto?>? = null,
                @SerialName("sku")
                val sku: String? = null,
                @SerialName("status")
                val status: Int? = null,
                @SerialName("storeIntegrationId")
                val storeIntegrationId: String? = null,
                @SerialName("variantIntegrationId")
                val variantIntegrationId: String? = null,
            ) {
                // startOn and endOn are unparsed strings. discountType and discountStatus are raw
                // Int codes, and nothing here gives discountValue a unit based on them.
                @Serializable
                data class DiscountDto(
                    val arabicName: String? = null,
                    val discountStatus: Int? = null,
                    val discountType: Int? = null,
                    val discountValue: Double? = null,
                    val endOn: String? = null,
                    val englishName: String? = null,
                    val id: Int? = null,
                    val limitPerUser: Int? = null,
                    val limitQuantity: Int? = null,
                    val productIntegrationId: String? = null,
                    val startOn: String? = null
                )

                // Every field is a string, including the ids, and the property names are taken as
                // the JSON keys exactly as spelled.
                @Serializable
                data class SelectedVariantOptionDto(
                    val integrationId: String? = null,
                    val varaintOptionArabicName: String? = null,
                    val varaintOptionEnglsihName: String? = null,
                    val varaintOptionId: String? = null,
                    val varaintOptionValueArabicName: String? = null,
                    val varaintOptionValueEnglishName: String? = null,
                    val varaintOptionValueId: String? = null
                )
            }
        }

        // gender is a raw Int code. The anonymous phone and name fields sit beside the real
        // contact fields as separate values, and nothing here picks between them.
        @Serializable
        data class CustomerDto(
            val anonymousPhone: String? = null,
            val anonymousPhoneAlternative: String? = null,
            val anonymousUserName: String? = null,
            val email: String? = null,
            val firstName: String? = null,
            val gender: Int? = null,
            val integrationId: String? = null,
            val lastName: String? = null,
            val nationalId: String? = null,
            val phoneNumber: String? = null,
            val walletNumber: String? = null
        )

        // Type of the item's orderStatusDto. It is distinct from the OrderStatusDto nested in
        // OrderActionDto, despite the identical fields.
        @Serializable
        data class OrderStatusDto(
            val arabicName: String? = null,
            val englishName: String? = null,
            val id: Int? = null,
            val name: String? = null
        )

        // Has the same shape as PaymentStatusDto. The @SerialName annotations repeat the property
        // names, so they do not change the keys.
        @Serializable
        data class OrderTypeDto(
            @SerialName("arabicName")
            val arabicName: String? = null,
            @SerialName("englishName")
            val englishName: String? = null,
            val id: Int? = null,
            val name: String? = null,
        )

        // Also used for the item's fulfillment field, so fulfillment decodes into the same id,
        // name and localized name shape as the payment status.
        @Serializable
        data class PaymentStatusDto(
            @SerialName("arabicName")
            val arabicName: String? = null,
            @SerialName("englishName")
            val englishName: String? = null,
            val id: Int? = null,
            val name: String? = null,
        )
    }

    /**
     * One entry of the top-level counts list, pairing a count with a status given both as a string
     * and as a numeric id. Either part may be null on its own.
     */
    @Serializable
    data class Count(
        val count: Int? = null,
        val status: String? = null,
        val statusId: Int? = null
    )
}
