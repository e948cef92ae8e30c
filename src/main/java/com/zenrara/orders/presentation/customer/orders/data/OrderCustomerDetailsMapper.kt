/*
 * Turns a domain order-details object into the UiOrderItem the screen shows. Prices are formatted
 * with the order's own currency and country, paired English/Arabic texts are chosen by locale, and
 * dates are reformatted in the session's app language. Visibility flags are worked out from
 * amounts and "-" placeholder values. mapDetails drives the whole conversion: it builds product
 * items twice with the same field mapping, once for the ordered items and once for the
 * out-of-stock items of the rejection reason, and calls the two private helpers for address text
 * and variant names.
 */
package com.zenrara.orders.presentation.customer.orders.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderPaymentStatus
import com.zenrara.payment.domain.model.PaymentMethodType

/**
 * Holds no state apart from the lazy session store, so one instance can map any number of orders.
 * Every call rebuilds the whole UI model from the domain object.
 */
class OrderCustomerDetailsMapper {
    /**
     * Created on first use, so building the mapper does not touch the session store. Every date
     * conversion in mapDetails then reads appLanguage from it.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy { SessionLocalStoreImpl() }

    /**
     * Flag rules: showPaymentStatus is true for a non-cash payment that is not PENDING, or for a
     * cash payment only once the order state is DELIVERED. A pending card payment hides it, and a
     * delivered cash order shows it. The coupon, delivery and wallet discount strings always carry
     * a leading "-", even for zero, and their show flags are true only above 0.0. showNotes is
     * false for blank or "-" notes. showCourierInfo is true when either courier field is not "-".
     * showPreviousDebt is false only when previousDebt equals Double.MIN_VALUE.
     */
    fun mapDetails(domain: OrderCustomerDetails): UiOrderItem {
        // Kept as its own reference because previousDebt is formatted with the amount alone, not
        // through the currency-aware closure below.
        val formattedAmount = PriceFormatter.AmountFormatter
        // Captures the order's currency code, country code and country id, so every price in this
        // order, including item and rejected-item prices, goes through the same formatting
        // arguments.
        val uiFormattedPrice: (Double) -> String = {
            formattedAmount.format(
                it,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            )
        }

        // Inside with(domain), bare names such as totalPrice or notes refer to the domain object's
        // properties. showPrimeDeliveryDiscount compares original and charged delivery price
        // exactly, so any difference at all turns it on.
        return with(domain) {
            UiOrderItem(
                orderId = orderId,
                storeId = storeId,
                storeName = storeName,
                createdOn = DateFormatter(sessionSource.appLanguage)
                    .formatDateTime(createdOn.toString(), DateFormatter(sessionSource.appLanguage).dateTimeMinutePattern, "dd MMM, hh:mm a"),
                phoneNumber = phoneNumber,
                orderScheduledOn = orderScheduledOn?.let{
                    // The scheduled time is parsed with dateTimePattern, while createdOn is parsed
                    // with dateTimeMinutePattern. A null scheduled time becomes an empty string
                    // rather than a formatted date.
                    DateFormatter(sessionSource.appLanguage).formatDateTime(it.toString(), DateFormatter(sessionSource.appLanguage).dateTimePattern, "EEE, MMM dd, yyyy, hh:mm a")
                } ?: "",
                storeLogoUrl = storeLogoUrl,
                orderProductItems = orderCustomerProductItems.map { item ->
                    UiOrderItem.UiOrderProductItem(
                        id = item.id,
                        itemId = item.integrationId,
                        name = TextFormatter.chooseByLocale(
                            item.nameEnglish,
                            item.nameArabic
                        ),
                        variantName = formatVariantNames(item.variantName),
                        description = TextFormatter.chooseByLocale(
                            item.descriptionEnglish,
                            item.descriptionArabic
                        ),
                        quantity = item.quantity,
                        imageUrl = item.imageUrl,
                        branchId = item.branchId,
                        unitPrice = uiFormattedPrice(item.productPrice),
                        isDiscount = item.discount.isDiscount,
                        discountLabel = TextFormatter.chooseByLocale(
                            item.discount.discountLabelEnglish,
                            item.discount.discountLabelArabic
                        ),
                        discountText = TextFormatter.chooseByLocale(
                            item.discount.discountTextEnglish,
                            item.discount.discountTextArabic
                        ),
                        originalPrice = uiFormattedPrice(item.discount.originalPrice),
                        redeemableCode = item.redeemableCode,
                        redeemableCodeImage = item.redeemableCodeImage,
                        redeemableCodeExpiryDate = item.redeemableCodeExpiryDate,
                        redeemablePin = item.redeemablePin,
                        redeemableUrl = item.redeemableUrl,
                        redemptionInstructions = item.redemptionInstructions
                    )
                },
                branchId = branchId,
                orderCustomerStatus = orderCustomerStatus,
                orderCustomerType = orderCustomerType,
                couponCode = couponCode,
                couponSuccessMsg = couponSuccessMsg,
                totalPrice = uiFormattedPrice(totalPrice),
                deliveryChargePrice = if (deliveryChargePrice == 0.0) {
                    // Only an exact 0.0 delivery charge shows the localized free-delivery label
                    // instead of a formatted zero amount.
                    TextFormatter.chooseByLocale(
                        "Free Delivery",
                        "توصيل مجاني"
                    )
                } else {
                    // Any non-zero charge, including a very small one, is formatted as a normal
                    // price in the order's currency.
                    uiFormattedPrice(deliveryChargePrice)
                },
                originalDeliveryChargePrice = uiFormattedPrice(originalDeliveryChargePrice),
                totalVat = uiFormattedPrice(totalVat),
                totalAmount = uiFormattedPrice(totalAmount),
                couponDiscount = "-${uiFormattedPrice(couponDiscountPrice)}",
                showCouponDiscount = couponDiscountPrice > 0.0,
                deliveryDiscount = "-${uiFormattedPrice(deliveryDiscountPrice)}",
                showDeliveryDiscount = deliveryDiscountPrice > 0.0,
                cashback = uiFormattedPrice(cashback),
                showCashback = cashback > 0.0,
                walletDiscountPrice = "-${uiFormattedPrice(walletDiscountPrice)}",
                showWalletDiscountPrice = walletDiscountPrice > 0.0,
                orderAddress = orderAddress?.let {
                    // The address is mapped only when the order has one, otherwise the UI field
                    // stays null. fullAddressText is the joined summary from formatAddress.
                    UiOrderItem.UiOrderAddress(
                        id = it.addressId,
                        name = it.name,
                        details = it.details,
                        type = it.type,
                        typeStr = it.typeStr,
                        street = it.street,
                        zipCode = it.zipCode,
                        province = it.province,
                        city = it.city,
                        country = it.country,
                        fullAddressText = formatAddress(it),
                        location = it.location
                    )
                },
                canTrackOrder = canTrackOrder,
                canCancelOrder = canCancelOrder,
                canReturnOrder = canReturnOrder,
                canReviewOrder = canReviewOrder,
                payment = payment,
                showPaymentStatus = (payment.paymentStatus != OrderPaymentStatus.PENDING && payment.paymentMethodType != PaymentMethodType.CASH) ||
                        payment.paymentMethodType == PaymentMethodType.CASH && orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.DELIVERED,
                timeoutIntervalInMinutes = timeoutIntervalInMinutes,
                isGiftOrder = isGiftOrder,
                giftInfo = giftInfo,
                invoiceUrl = invoiceUrl,
                rejectionReason = rejectionReason.let { rejection ->
                    UiOrderItem.UiOrderRejectionReason(
                        rejectionType = rejection.rejectionType,
                        busyForMinutes = rejection.busyForMinutes,
                        outOfStockOrderItems = rejection.outOfStockOrderItems.map {  item ->
                            UiOrderItem.UiOrderProductItem(
                                id = item.id,
                                itemId = item.integrationId,
                                name = TextFormatter.chooseByLocale(
                                    item.nameEnglish,
                                    item.nameArabic
                                ),
                                variantName = formatVariantNames(item.variantName),
                                description = TextFormatter.chooseByLocale(
                                    item.descriptionEnglish,
                                    item.descriptionArabic
                                ),
                                quantity = item.quantity,
                                imageUrl = item.imageUrl,
                                branchId = item.branchId,
                                unitPrice = uiFormattedPrice(item.productPrice),
                                isDiscount = item.discount.isDiscount,
                                discountLabel = TextFormatter.chooseByLocale(
                                    item.discount.discountLabelEnglish,
                                    item.discount.discountLabelArabic
                                ),
                                discountText = TextFormatter.chooseByLocale(
                                    item.discount.discountTextEnglish,
                                    item.discount.discountTextArabic
                                ),
                                originalPrice = uiFormattedPrice(item.discount.originalPrice),
                                redeemableCode = item.redeemableCode,
                                redeemableCodeImage = item.redeemableCodeImage,
                                redeemableCodeExpiryDate = item.redeemableCodeExpiryDate,
                                redeemablePin = item.redeemablePin,
                                redeemableUrl = item.redeemableUrl,
                                redemptionInstructions = item.redemptionInstructions
                            )
                        },
                        rejectionName = rejection.rejectionName,
                        note = rejection.note
                    )
                },
                notes = notes,
                showNotes = notes.isNotBlank() && notes != "-",
                previousDebt = formattedAmount.format(previousDebt),
                showPreviousDebt = previousDebt != Double.MIN_VALUE,
                acceptsBuyNowPayLater = acceptsBuyNowPayLater,
                canCheckoutWithBuyNowPayLater = canCheckoutWithBuyNowPayLater,
                buyNowPayLaterMessage = buyNowPayLaterMessage,
                isPrimeOrder = isPrimeOrder,
                showPrimeDeliveryDiscount = originalDeliveryChargePrice != deliveryChargePrice,
                courierName = courierName,
                trackingNumber = trackingNumber,
                showCourierInfo = courierName != "-" || trackingNumber != "-",
                showOtp = showOtp,
                otp = otp
            )
        }
    }

    /**
     * Joins details, street, province, city and country in that fixed order with ", ", skipping
     * any part that is blank or exactly "-". For example, details "Flat 3", street "-", province
     * "", city "Riyadh" and country "Saudi Arabia" give "Flat 3, Riyadh, Saudi Arabia".
     */
    private fun formatAddress(address: OrderCustomerDetails.OrderAddress): String {
        // If every part is skipped, the result stays empty, so callers get "" rather than a
        // placeholder.
        var fullAddress = ""

        if (address.details != "-" && address.details.isNotBlank()) {
            // The separator is added only after something is already in the string, so the result
            // never starts with a comma, whichever earlier parts were skipped.
            if (fullAddress.isNotEmpty()) {
                fullAddress += ", "
            }
            fullAddress += address.details
        }

        // Each of the remaining parts repeats the same check, so reordering these blocks changes
        // the order of the joined text.
        if (address.street != "-" && address.street.isNotBlank()) {
            if (fullAddress.isNotEmpty()) {
                fullAddress += ", "
            }
            fullAddress += address.street
        }

        if (address.province != "-" && address.province.isNotBlank()) {
            if (fullAddress.isNotEmpty()) {
                fullAddress += ", "
            }
            fullAddress += address.province
        }

        if (address.city != "-" && address.city.isNotBlank()) {
            if (fullAddress.isNotEmpty()) {
                fullAddress += ", "
            }
            fullAddress += address.city
        }

        if (address.country != "-" && address.country.isNotBlank()) {
            if (fullAddress.isNotEmpty()) {
                fullAddress += ", "
            }
            fullAddress += address.country
        }

        return fullAddress
    }

    // Every variant name is followed by a space, the last one included.
    private fun formatVariantNames(variantNames: List<String>): String {
        // An empty list yields "". The list ["Large", "Red"] yields "Large Red ", with single
        // spaces between names.
        var names = ""
        for (name in variantNames) {
            names += "$name "
        }
        return names
    }

}
