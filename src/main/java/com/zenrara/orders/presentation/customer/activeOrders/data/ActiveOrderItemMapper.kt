/*
 * Turns one customer order record into the display-ready UiActiveOrderItem. Dates are reformatted
 * for the session's app language, both prices are formatted with the order's currency and country,
 * and an isActive flag is derived from the order state. The session store is created on the first
 * mapping and reused by every later call on the same mapper instance.
 */
package com.zenrara.orders.presentation.customer.activeOrders.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails

class ActiveOrderItemMapper {
    /**
     * Built on first access, so constructing the mapper creates no session store, and each mapper
     * instance keeps its own.
     */
    private val sessionSource by lazy {
        createSessionSource()
    }

    /**
     * isActive is true only for NEW, ACCEPTED, READY, OUT_FOR_DELIVERY, DELIVERED and PICKED_UP,
     * and any other state gives false. totalPrice is formatted from totalPriceWithoutVat, while
     * totalAmount comes from domain.totalAmount.
     */
    fun toUiActiveOrderItem(domain: OrderCustomerDetails): UiActiveOrderItem {
        return UiActiveOrderItem(
            orderId = domain.orderId,
            storeId = domain.storeId,
            storeName = domain.storeName,
            storeLogoUrl = domain.storeLogoUrl,
            createdOn = DateFormatter(sessionSource.appLanguage).format(
                formattedDate = domain.createdOn.toString(),
                sourcePattern = DateFormatter(sessionSource.appLanguage).sourcePattern,
                targetPattern = "dd MMM, hh:mm a"
            ),
            orderScheduledOn = if (domain.orderScheduledOn != null) {
                // Only a non-null schedule is formatted. Without one the field becomes an empty
                // string, because the UI field is non-nullable. Unlike createdOn, this target
                // pattern includes the year.
                DateFormatter(sessionSource.appLanguage).format(
                    formattedDate = domain.orderScheduledOn.toString(),
                    sourcePattern = DateFormatter(sessionSource.appLanguage).sourcePattern,
                    targetPattern = "yyyy-MM-dd hh:mm a"
                )
            } else {
                ""
            },
            branchId = domain.branchId,
            orderCustomerType = domain.orderCustomerType,
            totalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.totalPriceWithoutVat,
                currency = domain.currencyCode,
                country = domain.countryCode,
                id = domain.countryId
            ),
            totalAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.totalAmount,
                currency = domain.currencyCode,
                country = domain.countryCode,
                id = domain.countryId
            ),
            orderCustomerStatus = domain.orderCustomerStatus,
            isActive = domain.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.NEW ||
                    domain.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.ACCEPTED ||
                    domain.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.READY ||
                    domain.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.OUT_FOR_DELIVERY ||
                    domain.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.DELIVERED ||
                    domain.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.PICKED_UP,
            rejectionName = domain.rejectionReason.description,
        )
    }

    private fun createSessionSource(): SessionLocalStoreImpl = SessionLocalStoreImpl()
}
