/*
 * Builds two network request bodies from one domain CreateOrderRequest: toCreateOrderRequest
 * produces the coupon-check body and toOrderRequest the order-creation body. Both follow the same
 * path: gift receiver details only for gift orders, an address chosen by order type and gift
 * location, a schedule string built from day plus time, an integer order type, and a payment block
 * from the matching Payment extension. Nullable text becomes empty strings rather than null. Only
 * the creation body carries cartId and notes, and only it drops the schedule for gift orders.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.request.CheckCouponRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderRequestDto
import com.zenrara.orders.domain.model.customer.CreateOrderRequest
import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDateTime

/**
 * Mirrors toOrderRequest field by field except for cartId, notes and the gift schedule rule, so an
 * edit to a shared rule has to be made in both functions.
 */
fun CreateOrderRequest.toCreateOrderRequest(): CheckCouponRequestDto {
    return CheckCouponRequestDto(
        couponCode = couponCode.orEmpty(),
        giftReciever = if (orderType == UiOrderType.GIFT) {
            // The gift link is always sent empty, and a missing message, phone or name becomes an
            // empty string.
            CheckCouponRequestDto.GiftReceiver(
                link = "",
                message = giftInfo.message ?: "",
                mobileNo = giftInfo.recipientPhone ?: "",
                name = giftInfo.recipientName ?: ""
            )
        } else null,
        isGiftOrder = orderType == UiOrderType.GIFT,
        // Gift orders carry an address only when the sender added one.
        orderAddress = when {
            // The recipient address is sent with a null addressId, while the delivery branch
            // defaults it to 0L. Latitude and longitude pass through unchanged.
            orderType == UiOrderType.GIFT && giftInfo.isRecipientLocationKnown -> CheckCouponRequestDto.OrderAddress(
                addressId = null,
                city = orderAddress.city ?: "",
                country = orderAddress.country ?: "",
                details = orderAddress.details ?: "",
                latitude = orderAddress.latitude,
                longitude = orderAddress.longitude,
                name = orderAddress.name ?: "",
                province = orderAddress.province ?: "",
                street = orderAddress.street ?: "",
                typeArabicName = orderAddress.typeArabicName ?: "",
                typeEnglishName = orderAddress.typeEnglishName ?: "",
                zipCode = orderAddress.zipCode ?: ""
            )

            // Branch order matters: this only catches gift orders whose recipient location is
            // unknown, after the branch above has failed, so those orders send no address.
            orderType == UiOrderType.GIFT -> null
            // Pickup orders send no address. UiOrderType has only GIFT, DELIVERY and PICKUP, so
            // the else branch serves delivery alone.
            orderType == UiOrderType.PICKUP -> null
            else -> CheckCouponRequestDto.OrderAddress(
                addressId = orderAddress.addressId ?: 0L,
                city = orderAddress.city ?: "",
                country = orderAddress.country ?: "",
                details = orderAddress.details ?: "",
                latitude = orderAddress.latitude,
                longitude = orderAddress.longitude,
                name = orderAddress.name ?: "",
                province = orderAddress.province ?: "",
                street = orderAddress.street ?: "",
                typeArabicName = orderAddress.typeArabicName ?: "",
                typeEnglishName = orderAddress.typeEnglishName ?: "",
                zipCode = orderAddress.zipCode ?: ""
            )
        },
        orderScheduledOn = if (orderScheduleDay != null && orderScheduleTime != null)
            LocalDateTime(orderScheduleDay, orderScheduleTime).toString()
                .replace("T", " ") + ":00"
        else "",
        orderType = when (orderType) {
            // Gift orders go out as type 1, the same as delivery; only isGiftOrder and
            // giftReciever set them apart. No else is needed because this when covers every
            // UiOrderType.
            UiOrderType.GIFT, UiOrderType.DELIVERY -> 1
            UiOrderType.PICKUP -> 2
        },
        payment = payment.toPaymentInfo(),
        useWalletBalance = isWalletBalanceUsed,
        isNativePayment = true,
        appSupportsPrime = true
    )
}

/**
 * Maps the payment method to the integer code that the coupon-check body expects. Any other
 * PaymentMethodType value gives a null paymentType, while savedCardId is copied as is.
 */
fun CreateOrderRequest.Payment.toPaymentInfo(): CheckCouponRequestDto.Payment {
    return CheckCouponRequestDto.Payment(
        paymentType = when (this.paymentMethodType) {
            PaymentMethodType.CASH -> 1
            PaymentMethodType.CREDIT_CARD -> 2
            PaymentMethodType.APPLE_PAY -> 3
            PaymentMethodType.TAMARA -> 4
            PaymentMethodType.SAMSUNG_PAY -> 5
            PaymentMethodType.KNET -> 6
            PaymentMethodType.BENEFIT -> 7
            else -> null
        },
        savedCardId = this.savedCardId
    )
}

/**
 * Uses the same codes as toPaymentInfo, from 1 for CASH to 7 for BENEFIT, but builds the creation
 * body's Payment type, so the two tables have to stay in step.
 */
fun CreateOrderRequest.Payment.toPaymentRequest(): CreateOrderRequestDto.Payment {
    return CreateOrderRequestDto.Payment(
        paymentType = when (this.paymentMethodType) {
            PaymentMethodType.CASH -> 1
            PaymentMethodType.CREDIT_CARD -> 2
            PaymentMethodType.APPLE_PAY -> 3
            PaymentMethodType.TAMARA -> 4
            PaymentMethodType.SAMSUNG_PAY -> 5
            PaymentMethodType.KNET -> 6
            PaymentMethodType.BENEFIT -> 7
            else -> null
        },
        savedCardId = this.savedCardId
    )
}

/**
 * Order-creation body: it adds cartId and notes to what toCreateOrderRequest sends, and it calls
 * toPaymentRequest instead of toPaymentInfo.
 */
fun CreateOrderRequest.toOrderRequest(): CreateOrderRequestDto {
    return CreateOrderRequestDto(
        cartId = cartId,
        couponCode = couponCode.orEmpty(),
        giftReciever = if (orderType == UiOrderType.GIFT) {
            CreateOrderRequestDto.GiftReceiver(
                link = "",
                message = giftInfo.message ?: "",
                mobileNo = giftInfo.recipientPhone ?: "",
                name = giftInfo.recipientName ?: ""
            )
        } else null,
        isGiftOrder = orderType == UiOrderType.GIFT,
        // Gift orders carry an address only when the sender added one.
        orderAddress = when {
            orderType == UiOrderType.GIFT && giftInfo.isRecipientLocationKnown -> CreateOrderRequestDto.OrderAddress(
                addressId = null,
                city = orderAddress.city ?: "",
                country = orderAddress.country ?: "",
                details = orderAddress.details ?: "",
                latitude = orderAddress.latitude,
                longitude = orderAddress.longitude,
                name = orderAddress.name ?: "",
                province = orderAddress.province ?: "",
                street = orderAddress.street ?: "",
                typeArabicName = orderAddress.typeArabicName ?: "",
                typeEnglishName = orderAddress.typeEnglishName ?: "",
                zipCode = orderAddress.zipCode ?: ""
            )

            orderType == UiOrderType.GIFT -> null
            orderType == UiOrderType.PICKUP -> null
            else -> CreateOrderRequestDto.OrderAddress(
                addressId = orderAddress.addressId ?: 0L,
                city = orderAddress.city ?: "",
                country = orderAddress.country ?: "",
                details = orderAddress.details ?: "",
                latitude = orderAddress.latitude,
                longitude = orderAddress.longitude,
                name = orderAddress.name ?: "",
                province = orderAddress.province ?: "",
                street = orderAddress.street ?: "",
                typeArabicName = orderAddress.typeArabicName ?: "",
                typeEnglishName = orderAddress.typeEnglishName ?: "",
                zipCode = orderAddress.zipCode ?: ""
            )
        },
        orderScheduledOn = when (orderType) {
            // Gift orders never send a schedule here, even when a day and time were picked,
            // although the coupon-check body does send one.
            UiOrderType.GIFT -> ""
            else -> if (orderScheduleDay != null && orderScheduleTime != null)
                // Needs both day and time; otherwise the schedule is empty. kotlinx-datetime
                // prints a 14:30 time without seconds, so "...T14:30" becomes "... 14:30:00" after
                // T is swapped for a space and ":00" is appended. The format therefore assumes the
                // time has zero seconds.
                LocalDateTime(orderScheduleDay, orderScheduleTime).toString()
                    .replace("T", " ") + ":00"
            else ""
        },
        orderType = when (orderType) {
            UiOrderType.GIFT, UiOrderType.DELIVERY -> 1
            UiOrderType.PICKUP -> 2
        },
        payment = payment.toPaymentRequest(),
        useWalletBalance = isWalletBalanceUsed,
        notes = notes,
        isNativePayment = true,
        appSupportsPrime = true
    )
}
