/*
 * Holds an order being built, with a default for every field, so an empty instance is valid and
 * can be filled one field at a time, for example through copy. Order type starts as delivery and
 * wallet use as off, while schedule, coupon and notes stay null until set.
 */
package com.zenrara.orders.domain.model.customer

import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

data class CreateOrderRequest(
    val cartId: Long? = null,
    val orderType: UiOrderType = UiOrderType.DELIVERY,
    val orderScheduleDay: LocalDate? = null,
    val orderScheduleTime: LocalTime? = null,
    val giftInfo: GiftInfo = GiftInfo(),
    val payment: Payment = Payment(),
    val couponCode: String? = null,
    val isWalletBalanceUsed: Boolean = false,
    val orderAddress: OrderAddress = OrderAddress(),
    val notes: String? = null,
) {
    /**
     * Both the method type and the saved card id are null until chosen.
     */
    data class Payment(
        val paymentMethodType: PaymentMethodType? = null,
        val savedCardId: String? = null
    )

    /**
     * Every address field, coordinates included, may be null, so a partly known address can be
     * held.
     */
    data class OrderAddress(
        val addressId: Long? = null,
        val name: String? = null,
        val typeArabicName: String? = null,
        val typeEnglishName: String? = null,
        val street: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val province: String? = null,
        val country: String? = null,
        val details: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null
    )
}
