/*
 * Turns a CheckoutV2Request into the CheckoutRequestDto sent to place an order. It converts the
 * chosen schedule from device-local time to a UTC string and builds the gift recipient block only
 * for gift orders. Nullable address fields become empty strings or 0L, and the payment method
 * becomes a numeric code.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.request.CheckoutRequestDto
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

fun CheckoutV2Request.toOrderRequest(): CheckoutRequestDto {

    // The schedule is picked in the device time zone and sent as a UTC timestamp
    val orderScheduledOn = if (
        orderScheduleDay != null &&
        orderScheduleTime != null
    ) {
        // Day and time are combined into a wall-clock value that has no zone attached yet.
        val localDateTime =
            LocalDateTime(orderScheduleDay, orderScheduleTime)

        // The zone is read on each call, so the same day and time give a different timestamp if
        // the device zone changes.
        val systemTimeZone = TimeZone.currentSystemDefault()

        val instant = localDateTime
            .toInstant(systemTimeZone)

        // LocalDateTime.toString drops seconds when they are zero, so the suffix adds them along
        // with the UTC marker. For example, 14:30 picked in a UTC+3 zone becomes 11:30 UTC and is
        // sent as …T11:30:00Z.
        instant.toLocalDateTime(TimeZone.UTC).toString() + ":00Z"
    } else {
        // If either the day or the time is missing, the order is sent with no schedule.
        null
    }

    return CheckoutRequestDto(
        couponCode = couponCode ?: "",
        isGiftOrder = isGiftOrder,
        giftRecipientInfo = if (isGiftOrder) {
            // giftInfo may still be null for a gift order, and then the flags are sent as null and
            // the text fields as empty strings. isSenderNameDisplayed is the inverse of
            // isAnonymousGift, so an anonymous gift sends false.
            CheckoutRequestDto.GiftRecipientDto(
                isRecipientLocationKnown = giftInfo?.isRecipientLocationKnown,
                isSenderNameDisplayed = giftInfo?.isAnonymousGift?.not(),
                senderName = giftInfo?.senderName ?: "",
                isGiftWrapped = giftInfo?.isGiftWrapped,
                mobileNo = if (giftInfo
                        ?.recipientPhone
                        ?.isNotBlank() == true
                ) {

                    // Prefix and number are joined with no separator, and a null prefix leaves
                    // mobileNo null even when a phone was entered.
                    giftInfo
                        ?.recipientPhonePrefix
                        ?.plus(giftInfo?.recipientPhone)
                } else {
                    null
                },
                name = giftInfo?.recipientName ?: "",
                message = giftInfo?.message ?: ""
            )
        } else {
            null
        },
        orderAddress = CheckoutRequestDto.OrderAddress(
            addressId = orderAddress.addressId ?: 0L,
            city = orderAddress.city ?: "",
            country = orderAddress.country ?: "",
            details = orderAddress.details ?: "",
            latitude = orderAddress.latitude,
            longitude = orderAddress.longitude,
            name = orderAddress.name ?: "",
            province = orderAddress.province ?: "",
            street = orderAddress.street ?: "",
            type = orderAddress.typeId,
            typeArabicName = orderAddress.typeArabicName ?: "",
            typeEnglishName = orderAddress.typeEnglishName ?: "",
            zipCode = orderAddress.zipCode ?: ""
        ),

        orderScheduledOn = orderScheduledOn,

        paymentType = when (payment.paymentMethodType) {
            // Each of the seven listed types maps to a code from 1 to 7. Any other type is sent as
            // 2, the same code as CREDIT_CARD, whereas toPaymentRequest sends null for such types.
            PaymentMethodType.CASH -> 1
            PaymentMethodType.CREDIT_CARD -> 2
            PaymentMethodType.APPLE_PAY -> 3
            PaymentMethodType.TAMARA -> 4
            PaymentMethodType.SAMSUNG_PAY -> 5
            PaymentMethodType.KNET -> 6
            PaymentMethodType.BENEFIT -> 7
            else -> 2
        },

        savedCardId =
            payment.savedCardId,

        useWalletBalance =
            isWalletBalanceUsed
    )
}
