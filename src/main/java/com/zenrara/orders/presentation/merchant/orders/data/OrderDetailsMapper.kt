package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails
import com.zenrara.orders.presentation.merchant.orderDetails.data.OrderSummaryMapper

class OrderDetailsMapper{
    /**
     * Created on the first map() call and then reused, so every date in one mapping reads the same
     * app language.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy { createSessionSource() }

    private fun getSessionSource(): SessionLocalStoreImpl {
        return sessionSource
    }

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
        // "05 Mar, 02:30 PM" prints as date "05 Mar" and time "02:30 PM".
        val createdDate = DateFormatter(getSessionSource().getAppLanguage()).formatDate(
            domain.createdOn.toString(),
            DateFormatter(getSessionSource().getAppLanguage()).getServerDatePattern(),
            "dd MMM, hh:mm a"
        )

        // A null schedule maps to an empty string, never to null.
        val scheduledDate = if(domain.orderScheduledOn!= null)
            DateFormatter(getSessionSource().getAppLanguage()).formatDate(
                domain.orderScheduledOn.toString(),
                DateFormatter(getSessionSource().getAppLanguage()).getScheduledDatePattern(),
                "yyyy-MM-dd hh:mm a"
            )
        else ""
        val branchId = domain.branchId
        val paymentMethod = domain.orderMerchantType
        val itemsTotal = PriceFormatter.AmountFormatter.formatPrice(domain.totalPriceWithoutVat,domain.currencyCode,domain.countryCode,domain.countryId)
        val serviceFee = PriceFormatter.AmountFormatter.formatPrice(domain.deliveryChargePriceWithoutVat,domain.currencyCode,domain.countryCode,domain.countryId)
        val vatForItems = PriceFormatter.AmountFormatter.formatPrice(domain.totalPriceVat,domain.currencyCode,domain.countryCode,domain.countryId)
        val vatForService = PriceFormatter.AmountFormatter.formatPrice(domain.totalPrice,domain.currencyCode,domain.countryCode,domain.countryId)
        // All the amounts are always formatted, even at zero. The show* flags below decide whether
        // a row is displayed.
        val discount = "-" + PriceFormatter.AmountFormatter.formatPrice(domain.deliveryDiscountPrice,domain.currencyCode,domain.countryCode,domain.countryId)

        val cashback = "" + PriceFormatter.AmountFormatter.formatPrice(domain.cashback,domain.currencyCode,domain.countryCode,domain.countryId)
        val walletDiscount = "-" + PriceFormatter.AmountFormatter.formatPrice(domain.walletDiscountPrice,domain.currencyCode,domain.countryCode,domain.countryId)
        // A row is shown only for a strictly positive amount.
        val showDiscount = domain.deliveryDiscountPrice > 0
        val showCashback = domain.cashback > 0
        val showWalletDiscount = domain.walletDiscountPrice > 0
        val isGift =domain.isGiftOrder
        val isScheduledOrder=domain.isScheduledOrder

        val products = domain.orderMerchantItems.map{
            itemMapper.toOrderItem(it)
        }
        val orderSummaryOptions = domain.orderDispatches.map { optionMapper.map(it) }
        val status=domain.orderStatus
        val action=domain.actions
        val customerNote=domain.notes
        // A blank note or a lone "-" counts as no note.
        val showCustomerNote = customerNote.isNotBlank() && customerNote != "-"

        return MerchantOrder(
            orderNumber = orderId,
            storeId=storeId,
            storeName=storeName,
            customerName = userName,
            orderedTime = createdDate,
            scheduledDate=scheduledDate,
            orderItems = products,
            orderDispatches =orderSummaryOptions,
            branchId=branchId,
            orderStatus=status,
            availableActions = action,
            paymentMethod=paymentMethod,
            itemsTotal = itemsTotal,
            serviceFee = serviceFee,
            vatForItems=vatForItems,
            vatForService=vatForService,
            discount = discount,
            showDiscount=showDiscount,
            cashback=cashback,
            showCashback=showCashback,
            walletDiscount=walletDiscount,
            showWalletDiscount=showWalletDiscount,
            isGift = isGift,
            isScheduledOrder = isScheduledOrder,
            customerNote = customerNote,
            showCustomerNote = showCustomerNote,
        )
    }
}
