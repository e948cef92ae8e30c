/*
 * Immutable data classes describe one checkout: a store branch, the buying user and the cart, all
 * nested under CheckoutDetailsV2. They hold data only and have no behaviour. The cart carries its
 * products, validation issues and price amounts, and the branch carries its delivery slots and
 * order options. Only the branch order type is marked for kotlinx serialization.
 */
package com.zenrara.orders.domain.model.customer

import com.zenrara.location.domain.model.Location
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Equality and copy come from the data class, so two instances are equal only when branch, user
 * and cart are all equal down the whole nested tree.
 */
data class CheckoutDetailsV2(
    val branch: Branch,
    val user: User,
    val cart: CartDetails
) {

    /**
     * location is the only parameter with a default (null), so every other field must be passed,
     * including the nullable currency and country fields; availableSlots groups offered date-times
     * under their calendar date.
     */
    data class Branch(
        val storeId: Long,
        val storeName: String,
        val branchId: Long,
        val branchName: String,
        val imageUrl: String,
        val isOpen: Boolean,
        val availableSlots: Map<LocalDate, List<LocalDateTime>>,
        val location: Location? = null,
        val acceptsBuyNowPayLater: Boolean,
        val options: List<OrderType>,
        val hasGiftWrapping: Boolean,
        val giftWrappingFee: Double,
        val currencyCode: String?,
        val countryCode: String?,
        val countryId: Long?,
        val vatRate: Double
    ){
        @Serializable
        data class OrderType(val name: String, val type: CheckoutDetailsV2.Branch.OrderType.OrderType){

            /**
             * The enum shares its simple name with the enclosing class, so the type property
             * spells out the full path to name the enum.
             */
            enum class OrderType {
                /**
                 * The default enum serializer writes values by name, so renaming an entry changes
                 * the serialized form.
                 */
                NOW, SCHEDULED, GIFT, PICKUP, GLOBAL_SHIPPING, UNKNOWN
            }

        }
    }


    /**
     * canCheckout and checkoutErrorMessage are set independently. primeMinimumOrderAmount also
     * appears in Amounts, and nothing here links the two copies.
     */
    data class CartDetails(
        val canCheckout: Boolean,
    val checkoutErrorMessage: String,
    val validationIssues: List<ValidationIssue>,
    val products: List<Product>,
    val cartNote: String,
    val isPrimeOrder: Boolean,
    val primeMinimumOrderAmount: Double,
    val canCheckoutWithBuyNowPayLater: Boolean,
    val buyNowPayLaterMessage: String,
    val isValidCoupon: Boolean,
    val couponMessage: String,
    val amounts: Amounts,
    val cartType: CartType
){

    /**
     * totalPrice is stored, not computed from productPrice and quantity, and nothing here limits
     * quantity to maxQuantity.
     */
    data class Product(
        val id: Long,
        val integrationId: String,
        val variantId: String?,
        val name: String,
        val variantName: List<String>,
        val productPrice: Double,
        val totalPrice: Double,
        val quantity: Int,
        val maxQuantity: Int,
        val imageUrl: String,
        val branchId: Long,
        val discount: Discount,
        val cartItemStatus: CartItemStatus,
        val currencyCode: String?,
        val countryCode: String?,
        val countryId: Long?
    ){

        data class CartItemStatus(
            val id: Int,
            val nameEnglish: String,
            val nameArabic: String,
            val status: ProductStatus
        ){
            enum class ProductStatus {
                AVAILABLE,
                OUT_OF_STOCK,
                DELETED,
                HIDDEN,
            }

        }

        /**
         * originalPrice pairs with totalOriginalPrice the way productPrice pairs with totalPrice
         * in Product.
         */
        data class Discount(
            val isDiscount: Boolean,
            val discountType: DiscountType,
            val discountLabelEnglish: String,
            val discountLabelArabic: String,
            val discountTextEnglish: String,
            val discountTextArabic: String,
            val originalPrice: Double,
            val totalOriginalPrice: Double
        ){
            enum class DiscountType {
                FIXED,
                PERCENTAGE
            }

        }
    }

    /**
     * Every amount is a Double, so sums built from them carry binary floating-point rounding.
     */
    data class Amounts(
        val totalPrice: Double,
        val totalPriceVat: Double,
        val totalPriceWithoutVat: Double,
        val deliveryChargePrice: Double,
        val deliveryChargePriceVat: Double,
        val deliveryChargePriceWithoutVat: Double,
        val originalDeliveryChargePrice: Double,
        val totalVat: Double,
        val totalAmount: Double,
        val couponDiscountPrice: Double,
        val deliveryDiscountPrice: Double,
        val cashback: Double,
        val walletDiscountPrice: Double,
        val tin: String,
        val previousDebt: Double,
        val primeMinimumOrderAmount: Double
    )


}

/**
 * User is nested in CheckoutDetailsV2, so code outside it names the class CheckoutDetailsV2.User.
 */
data class User(
    val isPrime: Boolean,
    val walletBalance: Double,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?
)

    /**
     * identifier is separate from the ordinal: Digital has ordinal 1 but identifier 3, so a lookup
     * by code must match identifier, not position.
     */
    enum class CartType(val identifier: Int) {
        Retail(1),
        Digital(3),
        GlobalDelivery(4)
    }

}
