package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderV2RequestDto
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Transforms a domain [CreateOrderV2Request] into a [CreateOrderV2RequestDto].
 *
 * The conversion handles:
 * 1. **Scheduled Time**: joins the local date and time, converts them from the system time zone to UTC and
 *    appends `":00Z"`.
 * 2. **Gift Recipient**: only filled for gift orders; the phone prefix is prepended when a phone number is set.
 * 3. **Payment Codes**: maps payment method types to numeric payment codes.
 *
 * @return The mapped [CreateOrderV2RequestDto].
 */
internal fun CreateOrderV2Request.toCustomerRequest(): CreateOrderV2RequestDto {

    // --- 1. Extract & Parse Scheduled Timestamps ---
    val cartId = this.cartId
    val scheduledOr = this.orderScheduleDay
    val scheduledOt = this.orderScheduleTime

    var orderScheduledOn: String? = null
    // A schedule is sent only when both day and time are set; otherwise the field stays null.
    if (scheduledOr != null && scheduledOt != null) {
        val scheduledDateTime = LocalDateTime(scheduledOr, scheduledOt)
        val tz = TimeZone.currentSystemDefault()
        val scheduledInstant = scheduledDateTime.toInstant(tz)
        // LocalDateTime prints no seconds when they are zero, so ":00Z" completes the UTC form.
        // Example: 14:30 local in a UTC+3 zone becomes "T11:30:00Z", and any local time before
        // 03:00 also moves the date back one day.
        orderScheduledOn = "${scheduledInstant.toLocalDateTime(TimeZone.UTC)}:00Z"
    }
    // A missing coupon is sent as an empty string, not left out.
    val couponCode = this.couponCode ?: ""

    // --- 2. Construct Gift Recipient Nesting Object ---
    val isGiftOrder = this.isGiftOrder
    val gi = this.giftInfo
    val giftRecipient = if (isGiftOrder) {
        // Gift fields are built for every gift order, even when giftInfo is null; the flags then
        // stay null and the texts become empty. displaySenderToRecipient is the inverse of
        // isAnonymousGift, and null stays null.
        CreateOrderV2RequestDto.GiftRecipientDto(
            isRecipientLocationKnown = gi?.isRecipientLocationKnown,
            isSenderNameDisplayed = gi?.isAnonymousGift?.not(),
            senderName = gi?.senderName ?: "",
            isGiftWrapped = gi?.isGiftWrapped,
            mobileNo = if (!gi?.recipientPhone.isNullOrBlank() && gi?.recipientPhonePrefix != null) {
                // gi is non-null here because the condition read its prefix. Prefix and number are
                // joined with no separator, so "+1" and "234" give "+1234".
                gi.recipientPhonePrefix + gi.recipientPhone
            } else null,
            name = gi?.recipientName ?: "",
            message = gi?.message ?: ""
        )
    } else null

    // --- 3. Map Payment Configuration Code Axis ---
    val paymentType = when(this.payment.paymentMethodType) {
        // These numbers are the payment codes sent on the wire; CREDIT_CARD, unlisted types and
        // null all send 2.
        PaymentMethodType.CASH -> 1
        PaymentMethodType.APPLE_PAY -> 3
        PaymentMethodType.TAMARA -> 4
        PaymentMethodType.SAMSUNG_PAY -> 5
        PaymentMethodType.KNET -> 6
        PaymentMethodType.BENEFIT -> 7
        else -> 2                        // CREDIT_CARD, any other type and null
    }
    val savedCardId = this.payment.savedCardId

    // --- 4. Deconstruct Customer Shipping Address Block ---
    val oa = this.orderAddress
    // Missing text becomes empty and a missing addressId becomes 0; coordinates and type pass
    // through unchanged, null included.
    val orderAddress = CreateOrderV2RequestDto.OrderAddress(
        addressId = oa.addressId ?: 0L,
        city = oa.city ?: "",
        country = oa.country ?: "",
        details = oa.details ?: "",
        latitude = oa.latitude,
        longitude = oa.longitude,
        name = oa.name ?: "",
        province = oa.province ?: "",
        street = oa.street ?: "",
        type = oa.typeId,
        typeArabicName = oa.typeArabicName ?: "",
        typeEnglishName = oa.typeEnglishName ?: "",
        zipCode = oa.zipCode ?: "",
    )

    // --- 5. Device & App Metadata ---
    val omd = this.metadata
    // The location object is always sent; its coordinates are null when no last location is known.
    val orderMetadata = CreateOrderV2RequestDto.OrderMetadataDto(
        osType = omd.osType,
        osVersion = omd.osVersion,
        appVersion = omd.appVersion,
        deviceModel = omd.deviceModel,
        deviceManufacturer = omd.deviceManufacturer,
        actualLocation = CreateOrderV2RequestDto.OrderMetadataDto.LocationDto(
            latitude = omd.actualLocation?.latitude,
            longitude = omd.actualLocation?.longitude,
        )
    )

    // --- 6. Compile and Yield Wire-Level Request Target ---
    return CreateOrderV2RequestDto(
        cartId = cartId,
        couponCode = couponCode,
        isGiftOrder = isGiftOrder,
        giftRecipientInfo = giftRecipient,
        orderAddress = orderAddress,
        orderScheduledOn = orderScheduledOn,
        paymentType = paymentType,
        savedCardId = savedCardId,
        useWalletBalance = this.isWalletBalanceUsed,
        notes = this.notes,
        totalAmount = this.totalAmount,
        metadata = orderMetadata,
    )
}
