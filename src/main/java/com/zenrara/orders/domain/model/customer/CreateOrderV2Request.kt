/*
 * Holds an order submission with no defaults, so each field, even a null one, must be passed when
 * built. Besides the order it carries a gift flag apart from giftInfo, an optional total and
 * device metadata.
 */
package com.zenrara.orders.domain.model.customer

import com.zenrara.location.domain.model.Location
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

internal data class CreateOrderV2Request(
    val cartId: Long?,
    val orderScheduleDay: LocalDate?,
    val orderScheduleTime: LocalTime?,
    val isGiftOrder: Boolean,
    val giftInfo: GiftInfo?,
    val payment: Payment,
    val couponCode: String?,
    val isWalletBalanceUsed: Boolean,
    val orderAddress: OrderAddress,
    val notes: String?,
    val totalAmount: Double?,
    val metadata: Metadata,
) {
    /**
     * A separate type from the Payment nested in CreateOrderRequest, so values must be copied
     * across field by field.
     */
    data class Payment(
        val paymentMethodType: PaymentMethodType?,
        val savedCardId: String?
    )

    /**
     * Every field, the location included, may be null.
     */
    data class Metadata(
        val appVersion: String?,
        val osType: String?,
        val osVersion: String?,
        val deviceManufacturer: String?,
        val deviceModel: String?,
        val actualLocation: Location?
    )
}
