/*
 * Turns a domain OrderDetails into the UiActiveOrderItem that a list row shows, in one map call.
 * Ids, names, status, rejection name and order type pass through unchanged. Each date is reparsed
 * from its toString() text with the language's dateTimeMinutePattern and rewritten as "dd MMM,
 * hh:mm a" for creation or "yyyy-MM-dd hh:mm a" for scheduling. Both prices go through
 * PriceFormatter.AmountFormatter with the order's currency, countryCode and countryId. isActive is
 * true for NEW, ACCEPTED, READY, OUT_FOR_DELIVERY, DELIVERED and PICKED_UP, and false for any
 * other state.
 */
package com.zenrara.home.presentation.activeOrders.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.home.domain.model.OrderDetails
import com.zenrara.home.domain.model.OrderDetails.OrderState

/**
 * totalPrice is built from the amount without VAT and totalAmount from the full total, so one
 * order yields two price strings from different sums.
 */
class ActiveOrdersMapper {

    //region variables

    private val sessionStore by lazy {
        // Built on first use, which is the first map call, and then kept for this mapper;
        // appLanguage is read from it again for every date that is formatted.
        SessionLocalStoreImpl()
    }

    //endregion

    //region functions

    fun map(domain: OrderDetails): UiActiveOrderItem =
        UiActiveOrderItem(
            orderId = domain.orderId,
            storeId = domain.storeId,
            storeName = domain.storeName,
            storeLogoUrl = domain.storeLogoUrl,
            createdOn = (DateFormatter(sessionStore.appLanguage)
                .formatDateTime(
                    domain.createdOn.toString(),
                    DateFormatter(sessionStore.appLanguage).dateTimeMinutePattern,
                    "dd MMM, hh:mm a"
                )),
            orderScheduledOn = (domain.orderScheduledOn?.let {
                // Unlike createdOn, this uses a numeric date pattern; null gives "".
                DateFormatter(sessionStore.appLanguage)
                    .formatDateTime(
                        domain.orderScheduledOn.toString(),
                        DateFormatter(sessionStore.appLanguage).dateTimeMinutePattern,
                        "yyyy-MM-dd hh:mm a"
                    )
            } ?: ""),
            branchId = domain.branchId,
            totalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.totalPriceWithoutVat,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            totalAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.totalAmount,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            orderStatus = domain.orderStatus,
            isActive = domain.orderStatus.orderState == OrderState.NEW
                    || domain.orderStatus.orderState == OrderState.ACCEPTED
                    || domain.orderStatus.orderState == OrderState.READY
                    || domain.orderStatus.orderState == OrderState.OUT_FOR_DELIVERY
                    || domain.orderStatus.orderState == OrderState.DELIVERED
                    || domain.orderStatus.orderState == OrderState.PICKED_UP,
            rejectionName = domain.rejectionName,
            orderType = domain.orderType
        )


    //endregion
}
