/*
 * Converts one order DTO from the remote API into the OrderDetails domain model in a single pass
 * of toOrderDetails. Each value is read from the DTO or from the branch and store objects nested
 * inside it. A null value is replaced by a fallback: "-" for text, true or false for flags,
 * Long.MIN_VALUE or Int.MIN_VALUE for ids, Int.MIN_VALUE as a Double for amounts, and the current
 * local time for the created and updated timestamps. A missing order id, branch or branch
 * coordinate ends the mapping with an exception instead. The class has no fields, so one instance
 * can map any number of orders.
 */
package com.zenrara.home.domain.mapper

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.UrlBuilder
import com.zenrara.home.data.remote.dto.orders.GetOrdersItemDto
import com.zenrara.home.domain.model.OrderDetails
import com.zenrara.home.domain.model.OrderStatus
import com.zenrara.home.domain.model.OrderType
import com.zenrara.location.domain.model.Location
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class OrderDetailsMapper {

    fun toOrderDetails(apiDTO: GetOrdersItemDto): OrderDetails {
        // A null id throws before any other field is read, so no partial OrderDetails is built.
        val orderId = apiDTO.id ?: throw Exception("Order Id cannot be null")

        val branch = apiDTO.orderCustomerBranchResponseDto
        val store = branch?.orderCustomerStoreResponseDto

        // The nested store's id wins over the top-level storeId. For example, no store object and
        // storeId 42 gives 42, and both missing gives Long.MIN_VALUE.
        val storeId = store?.id ?: apiDTO.storeId ?: Long.MIN_VALUE
        val storeName = TextFormatter.chooseByLocale(
            store?.englishName ?: "-",
            store?.arabicName ?: "-"
        )

        // Branch id follows the same order as the store id: the nested branch first, then the
        // top-level branchId, then Long.MIN_VALUE.
        val branchId = branch?.id ?: apiDTO.branchId ?: Long.MIN_VALUE
        val branchName = TextFormatter.chooseByLocale(
            branch?.englishName ?: "-",
            branch?.arabicName ?: "-"
        )

        // The branch object and both coordinates are asserted non-null, so an order without them
        // throws NullPointerException here. After the assertion, branch is smart-cast to non-null,
        // which is why longitude needs no safe call.
        val branchLocation = Location(
            latitude = branch!!.latitude!!,
            longitude = branch.longitude!!
        )

        val storeLogoUrl = ImageHelper().resolveUrl(store?.logoUrl, ImageHelper.ImageSize.STORE)

        // The trailing "Z" is stripped so the value parses as a LocalDateTime
        val createdOn = runCatching {
            // A null createdOn becomes the current local time, and a string that fails to parse
            // falls through runCatching to the same default. The getOrDefault argument is
            // evaluated eagerly, so the clock is read even when parsing succeeds.
            apiDTO.createdOn
                ?.replace("Z", "")
                ?.toLocalDateTime()
                ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
        // updatedOn uses the same null and parse-failure fallbacks as createdOn.
        val updatedOn = runCatching {
            apiDTO.updatedOn
                ?.replace("Z", "")
                ?.toLocalDateTime()
                ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))

        // Both phoneNumber and mobileNo, read later, come from the DTO's mobileNo. This one feeds
        // the mobilNo parameter and the later one feeds phoneNumber.
        val phoneNumber = apiDTO.mobileNo ?: "-"

        // Unlike the two timestamps above, a missing or unparseable scheduled time stays null
        // rather than becoming the current time.
        val orderScheduledOn = runCatching {
            apiDTO.orderScheduledOn
                ?.replace("Z", "")
                ?.toLocalDateTime()
        }.getOrNull()

        val isGiftOrder = apiDTO.isGiftOrder ?: false
        val giftWrappingFee = branch?.giftWrappingFee ?: 0.0

        // The payment method and payment button flags default to true when absent, while every
        // capability flag after them defaults to false.
        val canChangePaymentMethod = apiDTO.canChangePaymentMethod ?: true
        val showPaymentButton = apiDTO.showPaymentButton ?: true
        val canTrackOrder = apiDTO.canTrackOrder ?: false
        val canCancelOrder = apiDTO.canCancelOrder ?: false
        val canReturnOrder = apiDTO.canReturnOrder ?: false
        val canReviewOrder = apiDTO.canReviewOrder ?: false
        val canReorder = apiDTO.canReorder ?: false

        // A missing branch or interval gives 0. The value is passed on as
        // timeoutIntervalInMinutes.
        val timeoutInterval = branch?.timeoutInterval ?: 0

        // The id keeps the Int.MIN_VALUE sentinel, but the state switch below reads the raw
        // nullable id, so null lands in the else branch. For example, 4 gives OUT_FOR_DELIVERY,
        // while 12 or null gives UNKNOWN. The status name is left empty.
        val orderStatusId = apiDTO.orderStatusId ?: Int.MIN_VALUE
        val orderStatus = OrderStatus(
            id = orderStatusId,
            name = "",
            orderState = when (apiDTO.orderStatusId) {
                1 -> OrderDetails.OrderState.NEW
                2 -> OrderDetails.OrderState.ACCEPTED
                3 -> OrderDetails.OrderState.READY
                4 -> OrderDetails.OrderState.OUT_FOR_DELIVERY
                5 -> OrderDetails.OrderState.DELIVERED
                6 -> OrderDetails.OrderState.PICKED_UP
                7 -> OrderDetails.OrderState.REJECTED
                8 -> OrderDetails.OrderState.CANCELED
                9 -> OrderDetails.OrderState.TIMED_OUT
                10 -> OrderDetails.OrderState.NOT_DELIVERED
                11 -> OrderDetails.OrderState.NOT_PICKED_UP
                else -> OrderDetails.OrderState.UNKNOWN
            }
        )

        val mobileNo = apiDTO.mobileNo ?: "-"
        // The invoice URL is handed to prependBaseUrl as-is, including when it is null.
        val invoiceUrl = UrlBuilder().prependBaseUrl(apiDTO.invoiceUrl)

        // Each missing amount in this block and the next becomes Int.MIN_VALUE as a Double, which
        // is -2147483648.0. This value is distinct from a real zero amount.
        val totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble()
        val totalPriceVat = apiDTO.totalPriceVat ?: Int.MIN_VALUE.toDouble()
        val totalPriceWithoutVat = apiDTO.totalPriceWithoutVat ?: Int.MIN_VALUE.toDouble()

        val deliveryChargePrice = apiDTO.deliveryChargePrice ?: Int.MIN_VALUE.toDouble()
        val deliveryChargePriceVat = apiDTO.deliveryChargePriceVat ?: Int.MIN_VALUE.toDouble()
        val deliveryChargePriceWithoutVat = apiDTO.deliveryChargePriceWithoutVat ?: Int.MIN_VALUE.toDouble()
        val originalDeliveryChargePrice = apiDTO.originalDeliveryChargePrice ?: Int.MIN_VALUE.toDouble()

        val totalVat = apiDTO.totalVat ?: Int.MIN_VALUE.toDouble()
        val totalAmount = apiDTO.totalAmount ?: Int.MIN_VALUE.toDouble()
        val couponDiscountPrice = apiDTO.couponDiscountPrice ?: Int.MIN_VALUE.toDouble()
        val deliveryDiscountPrice = apiDTO.deliveryDiscountPrice ?: Int.MIN_VALUE.toDouble()
        val cashback = apiDTO.cashback ?: Int.MIN_VALUE.toDouble()
        val walletDiscountPrice = apiDTO.walletDiscountPrice ?: Int.MIN_VALUE.toDouble()

        val tin = apiDTO.tin ?: "-"
        val notes = apiDTO.notes ?: "-"

        // Whether buy-now-pay-later is accepted comes from the branch, while eligibility and the
        // message come from the order. The message falls back to an empty string, not "-".
        val acceptsBuyNowPayLater = branch?.acceptsBuyNowPayLater ?: false
        val canCheckoutWithBuyNowPayLater = apiDTO.canCheckoutWithBuyNowPayLater ?: false
        val buyNowPayLaterMessage = apiDTO.buyNowPayLaterMessage ?: ""

        val isPrimeOrder = apiDTO.isPrimeOrder ?: false

        // With no rejection object, both language candidates are "-".
        val rejectionName = TextFormatter.chooseByLocale(
            apiDTO.orderRejection?.rejectionNameEnglish ?: "-",
            apiDTO.orderRejection?.rejectionNameArabic ?: "-"
        )
        val orderType = apiDTO.orderType
        // The nested orderType id wins over orderTypeId, and 1 is used when both are missing. The
        // name comes only from the nested object, so orderTypeId alone yields an empty name.
        val typeId = orderType?.id ?: apiDTO.orderTypeId ?: 1
        val typeName = orderType?.name ?: ""

        // The currency code, country code and country id are passed through unchanged, with no
        // fallback.
        return OrderDetails(
            orderId = orderId,
            storeId = storeId,
            branchId = branchId,
            storeName = storeName,
            branchName = branchName,
            branchLocation = branchLocation,
            storeLogoUrl = storeLogoUrl,
            createdOn = createdOn,
            updatedOn = updatedOn,
            mobilNo = phoneNumber,
            canChangePaymentMethod = canChangePaymentMethod,
            showPaymentButton = showPaymentButton,
            timeoutIntervalInMinutes = timeoutInterval,
            orderScheduledOn = orderScheduledOn,
            isGiftOrder = isGiftOrder,
            giftWrappingFee = giftWrappingFee,
            orderStatus = orderStatus,
            canReviewOrder = canReviewOrder,
            canCancelOrder = canCancelOrder,
            canReturnOrder = canReturnOrder,
            canTrackOrder = canTrackOrder,
            canReorder = canReorder,
            phoneNumber = mobileNo,
            invoiceUrl = invoiceUrl,
            totalPrice = totalPrice,
            totalPriceVat = totalPriceVat,
            totalPriceWithoutVat = totalPriceWithoutVat,
            deliveryChargePrice = deliveryChargePrice,
            deliveryChargePriceVat = deliveryChargePriceVat,
            deliveryChargePriceWithoutVat = deliveryChargePriceWithoutVat,
            originalDeliveryChargePrice = originalDeliveryChargePrice,
            totalVat = totalVat,
            totalAmount = totalAmount,
            couponDiscountPrice = couponDiscountPrice,
            deliveryDiscountPrice = deliveryDiscountPrice,
            cashback = cashback,
            walletDiscountPrice = walletDiscountPrice,
            tin = tin,
            notes = notes,
            acceptsBuyNowPayLater = acceptsBuyNowPayLater,
            canCheckoutWithBuyNowPayLater = canCheckoutWithBuyNowPayLater,
            buyNowPayLaterMessage = buyNowPayLaterMessage,
            isPrimeOrder = isPrimeOrder,
            rejectionName = rejectionName,
            orderType = OrderType(
                id = typeId,
                name = typeName
            ),
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId,
        )
    }

}
