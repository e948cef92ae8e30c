/*
 * Defines the kotlinx.serialization models for one customer order decoded from JSON.
 * GetCustomerOrdersItemDto is the root, and its typed properties feed nested DTOs for branch and
 * store, addresses, line items, card, coupon, gift, shipping, order type and rejection. The
 * top-level chain of OrderLineResponse, OrderVariantInfoResponse, OrderProductVariantInfoResponse
 * and OrderVariantValuesResponse hangs off orderLineResponses. Apart from ProductVariant and
 * isHaveValidDiscount, every serialized property is nullable with a null default, so an absent key
 * leaves it null. The classes hold no behaviour and share no state; the enums decode by constant
 * name.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Root of the order payload. Several JSON keys differ from the Kotlin names: branch, orderGift,
 * orderAddress, orderItems, couponCashbackPrice, rejection and orderNote fill
 * orderCustomerBranchResponseDto, giftRecipientInfo, orderCustomerAddressDto,
 * orderCustomerProductItemDtos, cashback, orderRejection and notes. Element nullability differs
 * between lists: "orderItems": [null] fails decoding, and so does a null inside statuses, while
 * "items": [null] yields a one-element list holding null. payment and trackStatuses stay raw
 * JsonElement trees, so any JSON shape is accepted there and must be read by hand.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    @SerialName("id")
    val id: Long? = null,
    val createdOn: String? = null,
    val updatedOn: String? = null,
    val fullName: String? = null,
    val mobileNo: String? = null,

    val branchId: Long? = null,

    val storeId: Long? = null,
    @SerialName("branch")
    val orderCustomerBranchResponseDto: OrderCustomerBranchResponseDto? = null,

    val couponAmount: Double? = null,

    val couponCode: String? = null,

    val isGiftOrder: Boolean? = null,

    @SerialName("orderGift")
    val giftRecipientInfo: GiftRecipientDto? = null,

    val isScheduledOrder: Boolean? = null,

    @SerialName("orderAddress")
    val orderCustomerAddressDto: OrderCustomerAddressDto? = null,

    @SerialName("orderItems")
    val orderCustomerProductItemDtos: List<OrderCustomerProductItemDto>? = null,
    val orderStatusId: Int? = null,

    val orderTypeId: Int? = null,

    val orderScheduledOn: String? = null,

    val paymentTypeId: Int? = null,

    val paymentStatusId: Int? = null,

    val paymentId: String? = null,

    val paymentCard: CardDetailsResponseDto? = null,

    val coupon: CouponResponseDto? = null,

    val driverInfo: DispatchCustomerDriverResponseDto? = null,

    val invoiceUrl: String? = null,

    val showPaymentButton: Boolean? = null,

    val canChangePaymentMethod: Boolean? = null,

    val totalPrice: Double? = null,

    val totalPriceVat: Double? = null,

    val totalPriceWithoutVat: Double? = null,

    val deliveryChargePrice: Double? = null,

    val deliveryChargePriceVat: Double? = null,

    val deliveryChargePriceWithoutVat: Double? = null,

    val originalDeliveryChargePrice: Double? = null,

    val totalVat: Double? = null,

    val totalAmount: Double? = null,

    val couponDiscountPrice: Double? = null,

    val deliveryDiscountPrice: Double? = null,

    /** Coupon cashback amount */
    @SerialName("couponCashbackPrice")
    val cashback: Double? = null,

    val walletDiscountPrice: Double? = null,

    val tin: String? = null,

    @SerialName("rejection")
    val orderRejection: OrderRejectionReasonDto? = null,
    @SerialName("orderNote")
    val notes: String? = null,

    val previousDebt: Double? = null,

    val canCancelOrder: Boolean? = null,

    val canReturnOrder: Boolean? = null,

    val canReviewOrder: Boolean? = null,

    val canTrackOrder: Boolean? = null,

    val canReorder: Boolean? = null,

    val canCheckoutWithBuyNowPayLater: Boolean? = null,

    val buyNowPayLaterMessage: String? = null,

    val isPrimeOrder: Boolean? = null,

    val orderType: OrderTypeDto? = null,

    val externalShipping: ExternalShippingDto? = null,

    val currencyCode: String? = null,

    val countryCode: String? = null,

    val countryId: Long? = null,

    val pod: String? = null,

    val vatRate: Double? = null,

    val customerId: Long? = null,
    val customerId2: Long? = null,
    val orderId: Long? = null,
    val contact: OrderCustomerAddressDto? = null,
    @SerialName("address")
    val address: OrderCustomerAddressDto? = null,
    val items: List<OrderCustomerProductItemDto?>? = null,
    val quantity: Int? = null,
    val payment: JsonElement? = null,
    val pageNumber: Int? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
    val pageNo: Int? = null,
    val currency: String? = null,
    val cancellable: Boolean? = null,
    val isCancelable: Boolean? = null,
    val returnable: Boolean? = null,
    val scheduleDate: String? = null,
    val status: OrderStatus? = null,
    val deliveryMode: DeliveryMode? = null,
    val promoCodesApplied: List<String?>? = null,
    val discount: Double? = null,
    val totalDeliveryFees: Double? = null,
    val rejectReason: String? = null,
    val storeName: String? = null,
    val createTimestamp: String? = null,
    val orderLineResponses: List<OrderLineResponse?>? = null,
    val orderCode: String? = null,
    val couponType: Int? = null,
    val deliveryDate: String? = null,
    val deliveryType: Int? = null,
    val isDelivered: Boolean? = null,
    val orderStatus: Int? = null,
    val addedDate: String? = null,
    val isPaid: Boolean? = null,
    val total: Double? = null,
    val unitPrice: Double? = null,
    val totalPikCommision: Double? = null,
    val totalTaxAmount: Double? = null,
    val totalValue: Double? = null,
    val totalPaid: Double? = null,
    val totalEntityCommision: Double? = null,
    val isAdvancePayment: Boolean? = null,
    val totalAdvancePayment: Double? = null,
    val customerNo: String? = null,
    val deliveryNumber: String? = null,
    val deliveryOn: String? = null,
    val expectedDeliveryDate: String? = null,
    val giftCardSerialNumber: String? = null,
    val orderNo: String? = null,
    val partnerId: Long? = null,
    val orderNumber: String? = null,
    val statusDescription: String? = null,
    val arabicStatusDescription: String? = null,
    val creationDate: String? = null,
    val sourceType: String? = null,
    val statuses: List<Int>? = null,
    val store: OrderCustomerStoreResponseDto? = null,
    val driver: DispatchCustomerDriverResponseDto? = null,
    val shippingCharges: Double? = null,
    val subTotal: Double? = null,
    val taxAmount: Double? = null,
    val totalDiscountAmount: Double? = null,
    val driverDeliveryFee: Double? = null,
    val totalWithTaxWithoutDeliveryFee: Double? = null,
    val customerName: String? = null,
    val returnPolicyPopupData: String? = null,
    val returnPolicyDays: Int? = null,
    val returnPolicyValidUntil: String? = null,
    val nextTrackingStatus: Int? = null,
    val trackStatuses: List<JsonElement>? = null,
    ) {
    // Holds no members. The serialization plugin places the generated serializer() on it, and it
    // gives extension functions a GetCustomerOrdersItemDto.Companion receiver.
    companion object

    // Branch read from the root's branch key. Its own store key fills
    // orderCustomerStoreResponseDto, which is the same type the root also reads directly from
    // store.
    @Serializable
    data class OrderCustomerBranchResponseDto(
        val id: Long? = null,
        @SerialName("store")
        val orderCustomerStoreResponseDto: OrderCustomerStoreResponseDto? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val cityId: Long? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val street: String? = null,
        val district: String? = null,
        val zipCode: String? = null,
        val isOpen: Boolean? = null,
        val distance: Double? = null,
        val timeoutInterval: Int? = null,
        val acceptsBuyNowPayLater: Boolean? = null,
        val giftWrappingFee: Double? = null,
    )

    // Store details, decoded both under a branch and at the root's store key. Names, descriptions,
    // type labels and return terms each come in plain, Arabic and English forms, and each is
    // decoded on its own, so any one can be null while the others are set. returnPolicyDays is a
    // Long here but an Int on the root.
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

    // One shape shared by the root's orderAddress, contact and address keys. type is an integer
    // code, and its labels arrive separately as typeArabicName and typeEnglishName; nothing here
    // maps one to the other.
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

    /**
     * Property names are the JSON keys, so renaming one, such as totalPikCommision, silently
     * leaves that field null; an absent key yields null.
     */
    @Serializable
    data class OrderCustomerProductItemDto(
        val id: Int? = null,
        val isProductLevelCommission: Boolean? = null,
        val isProductLevelCommssion: Boolean? = null,
        val isProductLevelTax: Boolean? = null,
        val itemId: String? = null,
        val pikCommission: Double? = null,
        val productType: Int? = null,
        val quantity: Int? = null,
        val returnable: Boolean? = null,
        val taxAmount: Double? = null,
        val taxType: Int? = null,
        val totalPikCommision: Double? = null,
        val totalPikCommisionVat: Double? = null,
        val totalPikCommisionWithoutVat: Double? = null,
        val originalPriceValue: Double? = null,
        val totalPrice: Double? = null,
        val totalPriceVat: Double? = null,
        val totalPriceWithoutVat: Double? = null,
        val price: Double? = null,
        val salePrice: Double? = null,
        val finalPrice: Double? = null,
        val unitPrice: Double? = null,
        val orderProduct: OrderProductItemDetailsDto? = null,
        @SerialName("product")
        val product: OrderProductItemDetailsDto? = null,
        val redeemableCode: String? = null,
        val redeemableCodeImage: String? = null,
        val redeemableCodeExpiryDate: String? = null,
        val redeemablePin: String? = null,
        val redeemableUrl: String? = null,
        val redemptionInstructions: String? = null,
        val code: String? = null,
    ) {
        // Product snapshot for a line item, filled from either orderProduct or product.
        // isHaveValidDiscount defaults to false, so an absent key reads false, while an explicit
        // "isHaveValidDiscount": null reads null under default Json settings. discount is reached
        // by outer-scope name lookup, because ProductDiscountResponseDto is nested one level up.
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
            val discount: ProductDiscountResponseDto? = null,
            @SerialName("originalPrice")
            val originalPrice: Double? = null,
        ) {

            /**
             * One product image; url and integrationId are optional on their own, so an entry may
             * carry either one.
             */
            @Serializable
            data class ProductImageDto(
                val url: String? = null,
                val integrationId: String? = null
            )

            /**
             * One selected variant option and its chosen value, each with an id string and Arabic
             * and English names. A JSON key must match these property names letter for letter; a
             * key spelled any other way leaves that property null.
             */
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

        // Discount attached to a product. discountType and discountStatus are bare integers, and
        // startOn and endOn are unparsed strings, so nothing here decides whether the discount
        // currently applies.
        @Serializable
        data class ProductDiscountResponseDto(
            val id: Long? = null,
            val productIntegrationId: String? = null,
            val arabicName: String? = null,
            val englishName: String? = null,
            val discountType: Int? = null,
            val discountStatus: Int? = null,
            val discountValue: Double? = null,
            val startOn: String? = null,
            val endOn: String? = null,
            val limitQuantity: Int? = null,
            val limitPerUser: Int? = null,
        )
    }

    // Coupon summary from the root's coupon key. amount, cashback and deliveryPrice decode
    // independently of the root's couponAmount, cashback and deliveryDiscountPrice, and the two
    // sets are not compared here.
    @Serializable
    data class CouponResponseDto(
        val couponCode: String? = null,
        val couponMessage: String? = null,
        val amount: Double? = null,
        val cashback: Double? = null,
        val deliveryPrice: Double? = null,
    )

    // Card read from paymentCard. last4 is a String, so a value such as "0042" keeps its leading
    // zeros; expiryMonth and expiryYear are Ints.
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

    // Carrier name and shipping number, both optional. The explicit SerialName values equal the
    // property names.
    @Serializable
    data class ExternalShippingDto(
        @SerialName("externalCarrierName")
        val externalCarrierName: String? = null,

        @SerialName("externalShippingNumber")
        val externalShippingNumber: String? = null,
    ) {
        /**
         * Holds no members. It gives the class a named Companion for extensions, and the
         * serialization plugin adds serializer() to it.
         */
        companion object {
        }
    }

    // Gift details from the root's orderGift key. isAddressKnown, recipientMobileNo and
    // recipientName fill isRecipientLocationKnown, mobileNo and name, so mobileNo here is the
    // recipient's, separate from the root's own mobileNo. giftAcceptanceStatus stays a raw integer
    // code.
    @Serializable
    data class GiftRecipientDto(
        @SerialName("isAddressKnown")
        val isRecipientLocationKnown: Boolean? = null,

        @SerialName("isSenderNameDisplayed")
        val isSenderNameDisplayed: Boolean? = null,

        @SerialName("senderName")
        val senderName: String? = null,

        @SerialName("isGiftWrapped")
        val isGiftWrapped: Boolean? = null,

        @SerialName("giftAcceptanceStatus")
        val giftAcceptanceStatus: Int? = null,

        @SerialName("recipientMobileNo")
        val mobileNo: String? = null,

        @SerialName("recipientName")
        val name: String? = null,

        @SerialName("message")
        val message: String? = null,

        @SerialName("shareUrl")
        val shareUrl: String? = null
    ) {
        /**
         * Holds no members; the plugin's serializer() sits here, and extensions get a
         * GiftRecipientDto.Companion receiver.
         */
        companion object {
        }
    }

    // Order type as an id with names, from the root's orderType key. It is separate from both the
    // OrderType enum and the integer orderTypeId.
    @Serializable
    data class OrderTypeDto(
        val id: Int? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null
    )

    // Rejection details from the root's rejection key. rejectionArabicName and
    // rejectionEnglishName fill rejectionNameArabic and rejectionNameEnglish. outOfStockOrderItems
    // is a single string, not a list.
    @Serializable
    data class OrderRejectionReasonDto(
        val rejectionType: Int? = null,
        val busyForMinutes: Int? = null,
        val outOfStockOrderItems: String? = null,
        val rejectionName: String? = null,
        @SerialName("rejectionArabicName")
        val rejectionNameArabic: String? = null,
        @SerialName("rejectionEnglishName")
        val rejectionNameEnglish: String? = null,
        val note: String? = null
    )
}

/**
 * One entry of orderLineResponses, a different item shape from orderItems and items. It is a plain
 * class rather than a data class, so two decoded lines with equal fields are not == and have no
 * generated copy or field-wise toString.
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

/**
 * Variant pricing for a line. basePrice, totalDeliveryFees and totalPrice decode as separate
 * numbers that nothing here checks against each other. The list accepts null entries.
 */
@Serializable
class OrderVariantInfoResponse(
    val id: Int? = null,
    val productVariantInfoResponse: List<OrderProductVariantInfoResponse?>? = null,
    val basePrice: Double? = null,
    val totalDeliveryFees: Double? = null,
    val totalPrice: Double? = null,
    val variantImage: String? = null
)

/**
 * One product variant with its own price and delivery fee, plus chosen values whose list entries
 * may be null.
 */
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

/**
 * Unlike the other DTOs here, its properties are var, so an instance can be changed after
 * decoding. It is not a data class either, so equality is by identity.
 */
@Serializable
class OrderVariantValuesResponse(
    var id: Int? = null,
    var value: String? = null,
    var price: Double? = null
)

/**
 * The serializer matches constant names, not value, so JSON "CUSTOM" decodes to CUSTOM; the
 * integer is reachable only through value.
 */
@Serializable
enum class OrderType(val value: Int) {
    /**
     * A lookup such as values().first { it.value == 2 } gives CUSTOM and throws
     * NoSuchElementException for an unlisted number like 3.
     */
    NORMAL(1), CUSTOM(2)
}

/**
 * Decoded into the root's status property by name, case-sensitively: "Completed" matches, while
 * "COMPLETED" fails decoding under default Json settings. The integer orderStatusId and
 * orderStatus properties do not pass through this enum.
 */
@Serializable
enum class OrderStatus(val value: Int) {
    /**
     * value runs 1 to 6 in declaration order, so each ordinal is value minus one; for example,
     * REJECTED has ordinal 3 and value 4.
     */
    PENDING(1), Completed(2), Cancelled(3), REJECTED(4), DIGITAL(5), ExpiredDeposit(6)
}

/**
 * Type of the root's deliveryMode property, decoded by name: "PICK_UP" matches, and value 2 plays
 * no part in decoding.
 */
@Serializable
enum class DeliveryMode(val value: Int) {
    DELIVERY(1), PICK_UP(2)
}

/**
 * Shares its simple name with the nested GetCustomerOrdersItemDto.OrderCustomerProductItemDto.
 * Inside GetCustomerOrdersItemDto the nested declaration wins name lookup, so orderItems and items
 * decode into the nested class, never into this one. Code outside gets this class unless it names
 * the nested one. Both lists allow null entries.
 */
@Serializable
class OrderCustomerProductItemDto(
    val quantity: Int? = null,
    val productId: Long? = null,
    val productVariants: List<ProductVariant?>? = null,
    val productCustomServices: List<ProductCustomService?>? = null
)

/**
 * One custom service chosen for a product, with a field name, entered value and price, all
 * optional.
 */
@Serializable
class ProductCustomService(
    val id: Int? = null,
    val fieldName: String? = null,
    val value: String? = null,
    val price: Double? = null
)

/**
 * Unlike the other DTOs here, all four properties are non-null with no default, so each key must
 * be present and non-null. An entry missing variantName raises MissingFieldException, a JSON null
 * fails as well, and either error aborts the enclosing decode. A null entry is still allowed in
 * productVariants.
 */
@Serializable
class ProductVariant(
    val productVariantId: Int,
    val variantName: String,
    val variantId: Int,
    val value: String
)
