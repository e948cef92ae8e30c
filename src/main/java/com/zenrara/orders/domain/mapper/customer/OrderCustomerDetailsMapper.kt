/*
 * Turns one customer order response DTO into the OrderCustomerDetails domain model that the order
 * details screen reads. The invoke operator builds the whole model in one constructor call,
 * filling absent text with "-" and absent numbers with minimum-value defaults. Product lines go
 * through a per-call OrderCustomerProductItemsMapper, and the driver goes through
 * CustomerDetailsResponseMapper. Numeric codes for payment type, payment status, address type,
 * gift status and order state become enums through when blocks. The private mapSelectedItems
 * helper reuses the same items mapper to pick out the out-of-stock products named in a rejection.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.UrlBuilder
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.zenrara.orders.domain.model.customer.GiftInfo
import com.zenrara.orders.domain.model.customer.GiftStatus
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerProductItems
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.domain.model.customer.OrderDetailsAddressType
import com.zenrara.orders.domain.model.customer.OrderPaymentStatus
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Holds no fields, so one instance can map any number of orders; each invoke call creates its own
 * helper mappers.
 */
class OrderCustomerDetailsMapper {


    /**
     * Throws if the order id is null. The !! below also throws if the branch response, its latitude
     * or its longitude is missing, so every order must carry a located branch.
     */
    operator fun invoke(apiDTO: GetCustomerOrdersItemDto): OrderCustomerDetails = with(apiDTO) {
        // The items mapper takes the top-level branchId first and the nested branch id second, the
        // reverse of the branchId field below; with branchId 5 and nested id 7 the items get 5
        // while the details get 7. When both are missing, Int.MIN_VALUE is widened to Long.
        val itemsMapper = OrderCustomerProductItemsMapper(
            branchId ?: orderCustomerBranchResponseDto?.id ?: Int.MIN_VALUE.toLong(),
            currencyCode,
            countryCode,
            countryId
        )
        // Used only to convert driverInfo; created even when the order has no driver.
        val customerDetailsMapper = CustomerDetailsResponseMapper()
        // Arguments are evaluated in the written order, so storeId tries the nested store id, then
        // the top-level storeId, then Long.MIN_VALUE. After the !! on the branch in
        // branchLocation, Kotlin treats the branch as non-null, which lets storeLogoUrl,
        // timeoutIntervalInMinutes, giftWrappingFee and acceptsBuyNowPayLater read it without ?.
        // Each price field missing from the response becomes Int.MIN_VALUE as a Double,
        // -2147483648.0.
        OrderCustomerDetails(
            orderId = id ?: throw Exception("Order Id cannot be null"),
            storeId = orderCustomerBranchResponseDto?.orderCustomerStoreResponseDto?.id ?: storeId ?: Long.MIN_VALUE,
            branchId = orderCustomerBranchResponseDto?.id ?: branchId ?: Long.MIN_VALUE,
            storeName = TextFormatter.chooseByLocale(
                orderCustomerBranchResponseDto?.orderCustomerStoreResponseDto?.englishName ?: "-",
                orderCustomerBranchResponseDto?.orderCustomerStoreResponseDto?.arabicName ?: "-"
            ),
            branchName = TextFormatter.chooseByLocale(
                orderCustomerBranchResponseDto?.englishName ?: "-",
                orderCustomerBranchResponseDto?.arabicName ?: "-"
            ),
            branchLocation = Location(
                latitude = orderCustomerBranchResponseDto!!.latitude!!,
                longitude = orderCustomerBranchResponseDto!!.longitude!!
            ),
            storeLogoUrl = ImageHelper().resolveUrl(
                url = orderCustomerBranchResponseDto.orderCustomerStoreResponseDto?.logoUrl,
                imageSize = ImageHelper.ImageSize.STORE
            ),
            createdOn = runCatching {
                // A trailing "Z" is removed so the ISO text parses as a LocalDateTime, with no
                // zone conversion. A null value gives the current system-zone time, and text that
                // fails to parse makes runCatching return that same fallback.
                createdOn?.replace("Z", "")?.toLocalDateTime() ?: Clock.System.now()
                    .toLocalDateTime(TimeZone.currentSystemDefault())
            }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())),
            updatedOn = runCatching {
                // Follows the same rules as createdOn: strip "Z", parse, and use the current local
                // time when the value is null or cannot be parsed.
                updatedOn?.replace("Z", "")?.toLocalDateTime() ?: Clock.System.now()
                    .toLocalDateTime(TimeZone.currentSystemDefault())
            }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())),
            mobilNo = mobileNo ?: "-",
            orderCustomerProductItems = orderCustomerProductItemDtos?.map { itemDTO -> itemsMapper.map(itemDTO) }
                ?: listOf(),
            orderCustomerType = OrderCustomerType(
                id = orderType?.id ?: orderTypeId ?: 1,
                name = orderType?.name ?: ""
            ),
            payment = OrderCustomerDetails.Payment(
                paymentMethodType = when (paymentTypeId) {
                    // Ids 1 through 7 each name a method; null or any other id becomes OTHER.
                    1 -> PaymentMethodType.CASH
                    2 -> PaymentMethodType.CREDIT_CARD
                    3 -> PaymentMethodType.APPLE_PAY
                    4 -> PaymentMethodType.TAMARA
                    5 -> PaymentMethodType.SAMSUNG_PAY
                    6 -> PaymentMethodType.KNET
                    7 -> PaymentMethodType.BENEFIT
                    else -> PaymentMethodType.OTHER
                },
                savedCardId = paymentCard?.id,
                paymentStatus = when (paymentStatusId) {
                    // Ids 1 through 5 map directly, but a null or unknown id becomes PAID rather
                    // than PENDING.
                    1 -> OrderPaymentStatus.PENDING
                    2 -> OrderPaymentStatus.WAITING
                    3 -> OrderPaymentStatus.NOT_PAID
                    4 -> OrderPaymentStatus.PAID
                    5 -> OrderPaymentStatus.REFUNDED
                    else -> OrderPaymentStatus.PAID
                }
            ),
            paymentCard = paymentCard?.let {
                // Built only when the response has a card. The holder name is always "-", and the
                // number shows only the last four digits behind a fixed mask, or "-" when last4 is
                // null or empty.
                OrderCustomerDetails.CardDetails(
                    id = paymentCard.id ?: "",
                    cardHolderName = "-",
                    cardNumber = if (paymentCard.last4.isNullOrEmpty()) "-" else "**** **** **** ${paymentCard.last4}",
                    expiryDate = runCatching {
                        // The expiry is the first day of the card's month. A missing year or month
                        // becomes Int.MIN_VALUE, and a month outside 1 to 12 is also out of range,
                        // so LocalDate throws and runCatching falls back to today's date in the
                        // system zone.
                        LocalDate(
                            year = it.expiryYear ?: Int.MIN_VALUE,
                            monthNumber = it.expiryMonth ?: Int.MIN_VALUE,
                            dayOfMonth = 1
                        )
                    }.getOrDefault(
                        Clock.System.now()
                            .toLocalDateTime(TimeZone.currentSystemDefault()).date
                    ),
                    scheme = when (paymentCard.scheme) {
                        "AmericanExpress" -> CardScheme.AMERICAN_EXPRESS
                        "Mastercard" -> CardScheme.MASTERCARD
                        "KNET" -> CardScheme.KNET
                        "Mada" -> CardScheme.MADA
                        "Visa" -> CardScheme.VISA
                        "Benefit" -> CardScheme.BENEFIT
                        else -> CardScheme.OTHER
                    },
                    provider = paymentCard.provider ?: "-"
                )
            },
            canChangePaymentMethod = canChangePaymentMethod ?: true,
            canCheckoutWithBuyNowPayLater = canCheckoutWithBuyNowPayLater ?: true,
            timeoutIntervalInMinutes = orderCustomerBranchResponseDto.timeoutInterval ?: 0,
            orderScheduledOn = runCatching {
                // Unlike createdOn, a missing or unparseable schedule gives null here instead of
                // the current time.
                orderScheduledOn?.replace("Z", "")?.toLocalDateTime()
            }.getOrNull(),
            orderAddress = orderCustomerAddressDto?.let {
                // Built only when the response has an address. Each missing text field becomes
                // "-", and an unknown addressId becomes 0.
                OrderCustomerDetails.OrderAddress(
                    addressId = orderCustomerAddressDto.addressId ?: 0,
                    name = orderCustomerAddressDto.name ?: "-",
                    details = orderCustomerAddressDto.details ?: "-",
                    type = when (orderCustomerAddressDto.type) {
                        // Codes 1 to 3 name a type; null or any other code is treated as a
                        // map-picked address.
                        1 -> OrderDetailsAddressType.HOME
                        2 -> OrderDetailsAddressType.OFFICE
                        3 -> OrderDetailsAddressType.OTHER
                        else -> OrderDetailsAddressType.MAP
                    },
                    typeStr = TextFormatter.chooseByLocale(
                        valueAr = orderCustomerAddressDto.typeArabicName ?: "",
                        valueEn = orderCustomerAddressDto.typeEnglishName ?: ""
                    ),
                    street = orderCustomerAddressDto.street ?: "-",
                    zipCode = orderCustomerAddressDto.zipCode ?: "-",
                    city = orderCustomerAddressDto.city ?: "-",
                    province = orderCustomerAddressDto.province ?: "-",
                    country = orderCustomerAddressDto.country ?: "-",
                    location = orderCustomerAddressDto.latitude?.let {
                        // The location is set only when both latitude and longitude are non-null.
                        // The nested lets check both values, so the !! inside cannot fail, and
                        // either value missing leaves location null.
                        orderCustomerAddressDto.longitude?.let {
                            Location(
                                latitude = orderCustomerAddressDto.latitude!!,
                                longitude = orderCustomerAddressDto.longitude!!
                            )
                        }
                    }
                )
            },
            couponCode = couponCode ?: coupon?.couponCode ?: "-",
            couponSuccessMsg = coupon?.couponMessage ?: "-",
            isGiftOrder = isGiftOrder ?: false,
            giftInfo = when (isGiftOrder) {
                // GiftInfo is built only when isGiftOrder is exactly true; null or false gives
                // null here while isGiftOrder itself becomes false. A gift order with no recipient
                // info still gets a GiftInfo with "-" fields and NEW status.
                true -> GiftInfo(
                    recipientName = giftRecipientInfo?.name ?: "-",
                    senderName = giftRecipientInfo?.senderName ?: "-",
                    message = giftRecipientInfo?.message ?: "-",
                    recipientPhone = giftRecipientInfo?.mobileNo ?: "-",
                    status = when (giftRecipientInfo?.giftAcceptanceStatus) {
                        // Acceptance code 1 means accepted and 2 means rejected; null or any other
                        // code leaves the gift as NEW.
                        1 -> GiftStatus.ACCEPTED
                        2 -> GiftStatus.REJECTED
                        else -> GiftStatus.NEW
                    },
                    giftAcceptanceUrl = giftRecipientInfo?.shareUrl ?: "-",
                    isRecipientLocationKnown = giftRecipientInfo?.isRecipientLocationKnown ?: false,
                    isGiftWrapped = giftRecipientInfo?.isGiftWrapped ?: false
                )

                else -> null
            },
            giftWrappingFee = orderCustomerBranchResponseDto.giftWrappingFee ?: 0.0,
            orderCustomerStatus = OrderCustomerStatus(
                id = orderStatusId ?: Int.MIN_VALUE,
                name = "",
                orderState = when (orderStatusId) {
                    // The id keeps the raw status id, or Int.MIN_VALUE when it is null, and name
                    // is always empty. The state maps ids 1 to 11, and anything else, null
                    // included, becomes UNKNOWN.
                    1 -> OrderCustomerDetails.OrderState.NEW
                    2 -> OrderCustomerDetails.OrderState.ACCEPTED
                    3 -> OrderCustomerDetails.OrderState.READY
                    4 -> OrderCustomerDetails.OrderState.OUT_FOR_DELIVERY
                    5 -> OrderCustomerDetails.OrderState.DELIVERED
                    6 -> OrderCustomerDetails.OrderState.PICKED_UP
                    7 -> OrderCustomerDetails.OrderState.REJECTED
                    8 -> OrderCustomerDetails.OrderState.CANCELED
                    9 -> OrderCustomerDetails.OrderState.TIMED_OUT
                    10 -> OrderCustomerDetails.OrderState.NOT_DELIVERED
                    11 -> OrderCustomerDetails.OrderState.NOT_PICKED_UP
                    else -> OrderCustomerDetails.OrderState.UNKNOWN
                }
            ),
            canTrackOrder = canTrackOrder ?: false,
            canCancelOrder = canCancelOrder ?: false,
            canReturnOrder = canReturnOrder ?: false,
            canReviewOrder = canReviewOrder ?: false,
            canReorder = canReorder ?: false,
            phoneNumber = mobileNo ?: "-",
            dispatchDriverDetails = driverInfo?.run {
                // Runs only when driverInfo is present; otherwise dispatchDriverDetails is null.
                customerDetailsMapper.toCustomerDetails(this)
            },
            invoiceUrl = UrlBuilder().prependBaseUrl(invoiceUrl),
            rejectionReason = orderRejection?.let {
                // rejectionReason is never null. Without an orderRejection, the elvis branch
                // supplies a reason with Int.MIN_VALUE codes, an empty item list and "-" text.
                // With one, the out-of-stock items are resolved from the whole DTO by
                // mapSelectedItems.
                OrderCustomerDetails.OrderRejectionReason(
                    rejectionType = orderRejection.rejectionType ?: Int.MIN_VALUE,
                    busyForMinutes = orderRejection.busyForMinutes ?: Int.MIN_VALUE,
                    outOfStockOrderItems = mapSelectedItems(apiDTO, itemsMapper),
                    rejectionName = TextFormatter.chooseByLocale(
                        valueAr = orderRejection.rejectionNameArabic ?: "-",
                        valueEn = orderRejection.rejectionNameEnglish ?: "-"
                    ),
                    note = orderRejection.note ?: "-"
                )
            } ?: OrderCustomerDetails.OrderRejectionReason(
                rejectionType = Int.MIN_VALUE,
                busyForMinutes = Int.MIN_VALUE,
                outOfStockOrderItems = listOf(),
                rejectionName = "-",
                note = "-"
            ),
            totalPrice = totalPrice ?: Int.MIN_VALUE.toDouble(),
            totalPriceVat = totalPriceVat ?: Int.MIN_VALUE.toDouble(),
            totalPriceWithoutVat = totalPriceWithoutVat ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePrice = deliveryChargePrice ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePriceVat = deliveryChargePriceVat ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePriceWithoutVat = deliveryChargePriceWithoutVat
                ?: Int.MIN_VALUE.toDouble(),
            originalDeliveryChargePrice = originalDeliveryChargePrice
                ?: Int.MIN_VALUE.toDouble(),
            totalVat = totalVat ?: Int.MIN_VALUE.toDouble(),
            totalAmount = totalAmount ?: Int.MIN_VALUE.toDouble(),
            couponDiscountPrice = couponDiscountPrice ?: Int.MIN_VALUE.toDouble(),
            deliveryDiscountPrice = deliveryDiscountPrice ?: Int.MIN_VALUE.toDouble(),
            cashback = cashback ?: Int.MIN_VALUE.toDouble(),
            walletDiscountPrice = walletDiscountPrice ?: Int.MIN_VALUE.toDouble(),
            tin = tin ?: "-",
            notes = notes ?: "-",
            previousDebt = previousDebt?.takeIf {
                // Only a strictly positive debt is kept. Zero, a negative value or null becomes
                // Double.MIN_VALUE, which is the smallest positive double (about 4.9E-324), not a
                // negative number; for example, -3.0 becomes 4.9E-324.
                it > 0.0
            } ?: Double.MIN_VALUE,
            acceptsBuyNowPayLater = orderCustomerBranchResponseDto.acceptsBuyNowPayLater
                ?: false,
            showPaymentButton = showPaymentButton ?: false,
            buyNowPayLaterMessage = buyNowPayLaterMessage ?: "",
            isPrimeOrder = isPrimeOrder ?: false,
            courierName = externalShipping?.externalCarrierName ?: "-",
            trackingNumber = externalShipping?.externalShippingNumber ?: "-",
            currencyCode = currencyCode,
            countryCode = countryCode,
            countryId = countryId,
            showOtp = !pod.isNullOrBlank(),
            otp = pod ?: "",
            vatRate = vatRate ?: 0.0
        )
    }

    // outOfStockOrderItems holds the ids of the rejected items, separated by commas
    private fun mapSelectedItems(
        dto: GetCustomerOrdersItemDto,
        itemsMapper: OrderCustomerProductItemsMapper
    ): List<OrderCustomerProductItems> {
        // Only the whole string is trimmed, so each piece must equal an item id's text exactly.
        // "12,15" selects items 12 and 15, and a null list or rejection gives no ids.
        val selectedItemsIds =
            dto.orderRejection?.outOfStockOrderItems?.trim()?.split(",") ?: listOf()
        val selectedItems = mutableListOf<OrderCustomerProductItems>()
        // Output follows the order of the id list, and a repeated id adds the item again. Ids with
        // no matching product line are skipped, and firstOrNull takes the first line whose id
        // matches.
        selectedItemsIds.forEach { id ->
            dto.orderCustomerProductItemDtos?.firstOrNull { it.id.toString() == id }?.let {
                selectedItems.add(
                    itemsMapper.map(it)
                )
            }
        }
        // Returns an empty list when nothing matched.
        return selectedItems
    }


}
