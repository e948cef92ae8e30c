package com.zenrara.orders.domain.model.customer

import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Checkout V2 request model.
 *
 * Represents the request payload used to create a new order at checkout.
 *
 * @property cartId Identifier of the cart to checkout.
 * @property orderScheduleDay Scheduled delivery date, if any.
 * @property orderScheduleTime Scheduled delivery time, if any.
 * @property isGiftOrder Whether this is a gift order.
 * @property giftInfo Information about the gift recipient, if this is a gift order.
 * @property payment The order payment specifying payment method.
 * @property couponCode Coupon code to apply, if any.
 * @property isWalletBalanceUsed Whether wallet balance should be applied to this order.
 * @property orderAddress The delivery address selected by the customer.
 * @property notes Additional notes or instructions for the order.
 */
data class CheckoutV2Request(
    val cartId: Long?,
    val orderScheduleDay: LocalDate?,
    val orderScheduleTime: LocalTime?,
    val isGiftOrder: Boolean,
    val giftInfo: GiftInfo?,
    val payment: Payment,
    val couponCode: String?,
    val isWalletBalanceUsed: Boolean,
    val orderAddress: OrderAddress,
    val notes: String?
) {

    /**
     * Order payment information.
     *
     * Contains the payment method type and optional saved card identifier.
     *
     * @property paymentMethodType The selected payment method type.
     * @property savedCardId Identifier of a saved card, if any.
     */
    data class Payment(
        val paymentMethodType: PaymentMethodType?,
        val savedCardId: String?
    )
}
