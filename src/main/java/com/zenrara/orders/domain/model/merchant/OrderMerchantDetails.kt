/*
 * Models one order as seen by a merchant: store and branch, creation and schedule times, items,
 * dispatches, status, and a price breakdown with VAT. Nested types give the order's possible
 * states, its delivery address and its actions, where each action wraps one state.
 */
package com.zenrara.orders.domain.model.merchant

import com.zenrara.location.domain.model.Location
import kotlinx.datetime.LocalDateTime

/**
 * Amounts are plain Doubles. The currency, country and schedule fields are nullable, as are most
 * auto-timing minute fields, so callers must handle their absence.
 */
data class OrderMerchantDetails(
    val orderId: Int,

    val storeId: String,
    val branchId: String,
    val storeName: String,
    val fullName: String,
    val branchName: String,
    val branchLocation: Location,
    val createdOn: LocalDateTime,
    val orderMerchantType: OrderMerchantType,
    val actions: List<OrderAction>,
    val isOrderPaid: Boolean,
    val isGiftOrder: Boolean,
    val orderScheduledOn: LocalDateTime?,
    val orderAddress: OrderAddress?,

    val autoAcceptAfterMintues: Int,
    val autoDispatchAfterMintues: Int?,
    val autoDispatchBeforeMintuesForScheduledOrders: Int?,
    val autoPickupCanceledAfterMintues: Int?,
    val isScheduledOrder: Boolean,
    val orderMerchantItems: List<OrderMerchantItems>,

    val orderDispatches: List<OrderDispatch>,
    val orderStatus: OrderMerchantStatus,
    val timoutIntervalInMintues: Int?,
    val totalPrice: Double,
    val totalPriceVat: Double,
    val totalPriceWithoutVat: Double,

    val deliveryChargePrice: Double,
    val deliveryChargePriceVat: Double,
    val deliveryChargePriceWithoutVat: Double,

    val totalVat: Double,
    val totalAmount: Double,
    val deliveryDiscountPrice: Double,
    val cashback: Double,
    val walletDiscountPrice: Double,
    val tin: String,
    val notes: String,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?,
    val vatRate: Double

) {

    /**
     * Twelve values; UNKNOWN sits apart from the eleven named order states.
     */
    enum class OrderState {
        NEW, ACCEPTED, READY, OUT_FOR_DELIVERY, DELIVERED, PICKED_UP,
        REJECTED, CANCELED, TIMED_OUT, NOT_DELIVERED, NOT_PICKED_UP,
        UNKNOWN
    }

    /**
     * All text fields are non-null, but location is nullable, so code that needs coordinates must
     * check for it.
     */
    data class OrderAddress(
        val addressId: Int,
        val name: String,
        val street: String,
        val zipCode: String,
        val city: String,
        val province: String,
        val country: String,
        val details: String,
        val location: Location?,
    )


    /**
     * Holds a single OrderState; an order's actions field is a list of these.
     */
    data class OrderAction(
        val orderStatus: OrderState
    )

    /**
     * Empty; it lets extension functions be declared on OrderMerchantDetails.Companion.
     */
    companion object
}
