/*
 * Converts a checkout API response into the CheckoutDetailsV2 domain model, building the branch,
 * user and cart sections separately from the nullable DTO and giving absent values fixed
 * fallbacks. The store block feeds both the Branch and a CheckoutProductMapper, so cart products
 * share the store's branch id, currency and country. Scheduling days and times are parsed after
 * stripping "Z", and on failure fall back to the current local date or moment. Integer codes for
 * order types and validation issues become enums, and unmatched codes go to a catch-all value.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.orders.data.remote.dto.customer.response.CheckoutV2ResponseDto
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.domain.model.customer.CheckoutErrorType
import com.zenrara.orders.domain.model.customer.ValidationIssue
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime

/**
 * Holds no state, so one instance can map any number of responses in any order.
 */
class CheckoutDetailsMapper {

    /**
     * Builds the three sections from the same DTO without checking them against each other, then
     * wraps them in one CheckoutDetailsV2.
     */
    fun toCheckoutDetails(apiDTO: CheckoutV2ResponseDto): CheckoutDetailsV2 {
        // Created before the cart is mapped so that every cart item gets the same store context; a
        // missing store gives a fixed negative branch id.
        val productMapperFactory  = CheckoutProductMapper(
            branchId = apiDTO.store?.id ?: -2147483648L,
            currencyCode = apiDTO.store?.currencyCode,
            countryCode = apiDTO.store?.countryCode,
            countryId = apiDTO.store?.countryId,
        )

        // storeName and branchName both read the store's name, so they are always equal here.
        val branch = CheckoutDetailsV2.Branch(
            storeId = apiDTO.store?.storeId?.toLong() ?: Long.MIN_VALUE,
            storeName = apiDTO.store?.name ?: "-",
            branchId = apiDTO.store?.id ?: Long.MIN_VALUE,
            branchName = apiDTO.store?.name ?: "-",
            imageUrl = ImageHelper().resolveUrl(apiDTO.store?.logoUrl, ImageHelper.ImageSize.STORE),
            isOpen = apiDTO.store?.isOpen ?: false,
            availableSlots = apiDTO.store?.availableSchedulingTimes.orEmpty().associate { scheduledSlot ->
                // Missing or unparsable days fall back to today's date
                val date = try {
                    // Removing "Z" lets toLocalDate read the string as a plain date; a null day
                    // reaches today through the elvis, while a malformed string throws and is
                    // caught below.
                    scheduledSlot.day?.replace("Z", "")?.toLocalDate()
                        ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                } catch (e: Throwable) {
                    // "Today" is computed in the device's default time zone, so the fallback key
                    // depends on where the app runs.
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                }
                // A bad time entry becomes the current moment instead of being dropped, so the
                // list keeps its input length; null availableTimes gives an empty list.
                val slots = scheduledSlot.availableTimes?.map { slot ->
                    try {
                        slot.replace("Z", "").toLocalDateTime()
                    } catch (e: Throwable) {
                        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                    }
                }.orEmpty()

                // associate keeps the last pair for a repeated date, so two days that both fall
                // back to today collapse into one entry and only the later slots remain.
                date to slots
            },
            acceptsBuyNowPayLater = apiDTO.store?.acceptsBuyNowPayLater ?: false,
            options = apiDTO.store?.orderTypes.orEmpty().map {
                // Name is always "-"; only the type carries meaning, e.g. code 2 gives SCHEDULED
                // and code 7 gives UNKNOWN.
                CheckoutDetailsV2.Branch.OrderType(
                    name = "-",
                    type = when(it.toInt()) {
                        1 -> CheckoutDetailsV2.Branch.OrderType.OrderType.NOW
                        2 -> CheckoutDetailsV2.Branch.OrderType.OrderType.SCHEDULED
                        3 -> CheckoutDetailsV2.Branch.OrderType.OrderType.GIFT
                        4 -> CheckoutDetailsV2.Branch.OrderType.OrderType.PICKUP
                        5 -> CheckoutDetailsV2.Branch.OrderType.OrderType.GLOBAL_SHIPPING
                        else -> CheckoutDetailsV2.Branch.OrderType.OrderType.UNKNOWN
                    }
                )
            },
            hasGiftWrapping = apiDTO.store?.hasGiftWrapping ?: false,
            giftWrappingFee = apiDTO.store?.giftWrappingFee ?: 0.0,
            currencyCode = apiDTO.store?.currencyCode,
            countryCode = apiDTO.store?.countryCode,
            countryId = apiDTO.store?.countryId,
            vatRate = apiDTO.store?.vatRate ?: 0.0
        )

        // Reads only the user block, so its currency and country are kept apart from the store's
        // and may differ.
        val user = CheckoutDetailsV2.User(
            isPrime = apiDTO.user?.isPrime ?: false,
            walletBalance = apiDTO.user?.walletBalance ?: Double.MIN_VALUE,
            currencyCode = apiDTO.user?.currencyCode,
            countryCode = apiDTO.user?.countryCode,
            countryId = apiDTO.user?.countryId
        )

        // Each absent cart field gets its own fallback: false flags, "-" or empty messages, and
        // empty lists for issues and products.
        val cartDetails = CheckoutDetailsV2.CartDetails(
            canCheckout = apiDTO.cart?.canCheckout ?: false,
            checkoutErrorMessage = apiDTO.cart?.checkoutErrorMessage ?: "-",
            validationIssues = apiDTO.cart?.validationIssues?.map {
                ValidationIssue(
                    type = when(it.type) {
                        // Codes 5 and 6 both map to GIFT; a null or unlisted type, e.g. 9, becomes
                        // OTHER.
                        1 -> CheckoutErrorType.LOCATION
                        2 -> CheckoutErrorType.TIME
                        3 -> CheckoutErrorType.PAYMENT
                        4 -> CheckoutErrorType.CART
                        5, 6 -> CheckoutErrorType.GIFT
                        else -> CheckoutErrorType.OTHER
                    },
                    message = it.message ?: ""
                )
            } ?: emptyList(),

            products = apiDTO.cart?.cartItems?.map {
                // Uses the shared mapper built above, so each product gets the store's branch,
                // currency and country values.
                productMapperFactory.map(it)
            } ?: emptyList(),
            cartNote = "",
            isPrimeOrder = apiDTO.cart?.isPrimeOrder ?: false,
            primeMinimumOrderAmount = apiDTO.cart?.primeMinimumOrderAmount ?: Double.MIN_VALUE,
            canCheckoutWithBuyNowPayLater = apiDTO.cart?.canCheckoutWithBuyNowPayLater ?: false,
            buyNowPayLaterMessage = apiDTO.cart?.buyNowPayLaterMessage ?: "",
            isValidCoupon = apiDTO.cart?.isValidCoupon ?: false,
            couponMessage = apiDTO.cart?.couponMessage ?: "",
            amounts = CheckoutDetailsV2.CartDetails.Amounts(
                totalPrice = apiDTO.cart?.amounts?.totalPrice ?: Double.MIN_VALUE,
                totalPriceVat = apiDTO.cart?.amounts?.totalPriceVat ?: -2.147483648E9,
                totalPriceWithoutVat = apiDTO.cart?.amounts?.totalPriceWithoutVat ?: -2.147483648E9,
                deliveryChargePrice = apiDTO.cart?.amounts?.deliveryChargePrice ?: -2.147483648E9,
                deliveryChargePriceVat = apiDTO.cart?.amounts?.deliveryChargePriceVat ?: -2.147483648E9,
                deliveryChargePriceWithoutVat = apiDTO.cart?.amounts?.deliveryChargePriceWithoutVat ?: -2.147483648E9,
                originalDeliveryChargePrice = apiDTO.cart?.amounts?.originalDeliveryChargePrice ?: -2.147483648E9,
                totalVat = apiDTO.cart?.amounts?.totalVat ?: -2.147483648E9,
                totalAmount = apiDTO.cart?.amounts?.totalAmount ?: -2.147483648E9,
                couponDiscountPrice = apiDTO.cart?.amounts?.couponDiscountPrice ?: -2.147483648E9,
                deliveryDiscountPrice = apiDTO.cart?.amounts?.deliveryDiscountPrice ?: -2.147483648E9,
                cashback = apiDTO.cart?.amounts?.cashback ?: -2.147483648E9,
                walletDiscountPrice = apiDTO.cart?.amounts?.walletDiscountPrice ?: -2.147483648E9,
                tin = apiDTO.store?.tin ?: "-",
                // Only a positive debt is kept
                previousDebt = apiDTO.cart?.amounts?.previousDebt?.takeIf { it > 0.0 } ?: Double.MIN_VALUE,
                primeMinimumOrderAmount = apiDTO.cart?.primeMinimumOrderAmount ?: Double.MIN_VALUE
            ),
            cartType = CheckoutDetailsV2.CartType.entries.find { it.identifier == apiDTO.cart?.cartType } ?: CheckoutDetailsV2.CartType.Retail
        )



        // Only wraps the three sections already built; no field is recomputed here.
        return CheckoutDetailsV2(
            branch = branch,
            user = user,
            cart = cartDetails
        )
    }
}
