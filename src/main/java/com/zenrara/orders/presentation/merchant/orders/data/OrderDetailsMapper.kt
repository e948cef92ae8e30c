/*
 * Turns an OrderMerchantDetails domain record into the display-ready MerchantOrder. Timestamps
 * become formatted strings, and every money amount becomes a currency-formatted string. The show
 * flags are worked out from the raw numbers before formatting. Order items and dispatches pass one
 * by one through OrderItemMapper and OrderSummaryMapper. The session store is created on the first
 * map call and is used only for the app language in date formatting.
 */
package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails
import com.zenrara.orders.presentation.merchant.orderDetails.data.OrderSummaryMapper

class OrderDetailsMapper{
    /**
     * Built lazily, so no session store exists until map first reads the app language.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy { createSessionSource() }

    private fun createSessionSource(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }
    private val itemMapper = OrderItemMapper()
    private val optionMapper = OrderSummaryMapper()

    fun map(domain:OrderMerchantDetails): MerchantOrder {

        val orderId = domain.orderId
        val storeId=domain.storeId
        val storeName=domain.storeName
        val userName  = domain.fullName
        // This "dd MMM, hh:mm a" pattern is what OrderReceiptPrinter splits on ", ". For example,
        // "05 Mar, 02:30 PM" prints as date "05 Mar" and time "02:30 PM". Both dates are UTC
        // moments, cut to the minute and shown in the device's zone.
        val dateFormatter = DateFormatter(sessionSource.appLanguage)
        // take(16) makes the minute cut on the text form of the timestamp, so the input string
        // matches dateTimeMinutePattern before it is reformatted.
        val createdDate = dateFormatter.formatDateTime(
            domain.createdOn.toString().take(16),
            dateFormatter.dateTimeMinutePattern,
            "dd MMM, hh:mm a"
        )

        // A null schedule gives an empty string, not null. This date uses a "yyyy-MM-dd hh:mm a"
        // pattern, not the ", "-separated form that the receipt printer splits on.
        val scheduledDate = if(domain.orderScheduledOn!= null)
            dateFormatter.formatDateTime(
                domain.orderScheduledOn.toString().take(16),
                dateFormatter.dateTimeMinutePattern,
                "yyyy-MM-dd hh:mm a"
            )
        else ""
        val branchId = domain.branchId
        val paymentMethod = domain.orderMerchantType
        // All amounts are formatted with the same currency code, country code and country id from
        // the order, so they render alike.
        val itemsTotal = PriceFormatter.AmountFormatter.format(domain.totalPrice,domain.currencyCode,domain.countryCode,domain.countryId)
        val serviceFee = PriceFormatter.AmountFormatter.format(domain.deliveryChargePrice,domain.currencyCode,domain.countryCode,domain.countryId)
        val vatForItems = PriceFormatter.AmountFormatter.format(domain.totalVat,domain.currencyCode,domain.countryCode,domain.countryId)
        val vatForService = PriceFormatter.AmountFormatter.format(domain.totalAmount,domain.currencyCode,domain.countryCode,domain.countryId)
        // The minus sign is added even when the amount is zero. The show flags below are what tell
        // a zero line apart: a discount of 0 still gives "-" plus the formatted zero, with
        // showDiscount false.
        val discount = "-" + PriceFormatter.AmountFormatter.format(domain.deliveryDiscountPrice,domain.currencyCode,domain.countryCode,domain.countryId)

        // Cashback gets no sign; the empty-string prefix leaves the formatted amount unchanged.
        val cashback = "" + PriceFormatter.AmountFormatter.format(domain.cashback,domain.currencyCode,domain.countryCode,domain.countryId)
        val walletDiscount = "-" + PriceFormatter.AmountFormatter.format(domain.walletDiscountPrice,domain.currencyCode,domain.countryCode,domain.countryId)
        // Each flag is computed from the raw number, not the formatted text. Only amounts strictly
        // above zero are shown, so negative amounts are hidden too.
        val showDiscount = domain.deliveryDiscountPrice > 0
        val showCashback = domain.cashback > 0
        val showWalletDiscount = domain.walletDiscountPrice > 0
        val isGift =domain.isGiftOrder
        val isScheduledOrder=domain.isScheduledOrder

        // Both lists keep their source order and length.
        val products = domain.orderMerchantItems.map{
            itemMapper.toOrderItem(it)
        }
        val orderSummaryOptions = domain.orderDispatches.map { optionMapper.map(it) }
        val status=domain.orderStatus
        // The actions the merchant can take next, by their state names.
        val action=domain.actions.map { it.orderStatus.name }
        val customerNote=domain.notes
        // A blank note or the placeholder "-" hides the note: "  " and "-" give false, "no onions"
        // gives true. The raw text is still passed on as notes.
        val showCustomerNote = customerNote.isNotBlank() && customerNote != "-"

        return MerchantOrder(
            orderId = orderId,
            storeId=storeId,
            storeName=storeName,
            fullName = userName,
            createdOn = createdDate,
            orderScheduledOn=scheduledDate,
            orderItems = products,
            orderDispatchs =orderSummaryOptions,
            branchId=branchId,
            orderMerchantStatus=status,
            actions = action,
            orderMerchantType=paymentMethod,
            totalPrice = itemsTotal,
            deliveryChargePrice = serviceFee,
            totalVat=vatForItems,
            totalAmount=vatForService,
            deliveryDiscount = discount,
            showDeliveryDiscount=showDiscount,
            cashback=cashback,
            showCashback=showCashback,
            walletDiscountPrice=walletDiscount,
            showWalletDiscountPrice=showWalletDiscount,
            isGiftOrder = isGift,
            isScheduledOrder = isScheduledOrder,
            notes = customerNote,
            showNotes = showCustomerNote,
        )
    }
}
