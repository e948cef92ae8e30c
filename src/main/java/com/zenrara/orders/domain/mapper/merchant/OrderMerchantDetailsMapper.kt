/*
 * Turns one merchant order item from the API, where nearly every field is nullable, into a fully
 * non-null OrderMerchantDetails. Absent ids, minutes and money amounts become Int.MIN_VALUE (as a
 * Double for amounts), absent texts become "-", absent flags become false, absent lists become
 * empty, and absent branch coordinates become 0.0. Fixed tables turn the numeric status and
 * payment ids into OrderState values and a paid flag. Order item lines go to a ProductMapper and
 * dispatch entries go to a MerchantMapper, and map creates both afresh on each call, so the class
 * holds no state between calls.
 */
package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.location.domain.model.Location
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails.OrderState.*
import com.zenrara.orders.domain.model.merchant.OrderMerchantStatus
import com.zenrara.orders.domain.model.merchant.OrderMerchantType
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Has no constructor arguments or fields, and all of its work happens inside map.
 */
class OrderMerchantDetailsMapper {
    /**
     * For both order dates, a trailing Z is removed so the text parses as a LocalDateTime in UTC. If
     * the created date is missing or does not parse, it becomes the current moment. A missing or
     * unparsable schedule date stays null. Only the first order address is used. Its name and
     * details both come from details, and its location is set only when both coordinates are
     * present.
     */
    fun map(apiDTO: GetOrderMerchantResponseDtoItem): OrderMerchantDetails {

        // Built on each call because every item line of this order is converted with this order's
        // own currency code, country code and country id.
        val productMapper = ProductMapper(
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId
        )
        // Used only for the dispatch entries further down.
        val merchantMapper = MerchantMapper()

        // Missing numbers become Int.MIN_VALUE rather than zero, so arithmetic on an unchecked
        // field gives a large negative result. The exceptions are vatRate and the branch
        // coordinates, which fall back to 0.0, and the address id, which falls back to 0.
        // currencyCode, countryCode and countryId are passed through with no fallback.
        return OrderMerchantDetails(
            orderId = apiDTO.id ?: Int.MIN_VALUE,
            storeId = apiDTO.branchDto?.storeDto?.id ?: "-",
            branchId = apiDTO.branchDto?.id ?: "-",
            storeName = apiDTO.branchDto?.storeDto?.name ?: "-",
            fullName = apiDTO.fullName ?: "-",
            branchName = apiDTO.branchDto?.name ?: "-",
            branchLocation = Location(
                latitude = apiDTO.branchDto?.latitude ?: 0.0,
                longitude = apiDTO.branchDto?.longitude ?: 0.0
            ),
            // The API sends UTC times.
            createdOn = apiDTO.createdOn?.replace("Z", "")
                ?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
                ?: Clock.System.now().toLocalDateTime(TimeZone.UTC),
            orderMerchantType = OrderMerchantType(
                id = apiDTO.orderTypeDto?.id ?: Int.MIN_VALUE,
                name = apiDTO.orderTypeDto?.name ?: "-"
            ),
            orderScheduledOn = apiDTO.orderScheduledOn?.replace("Z", "")
                ?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() },
            orderAddress = if (apiDTO.orderAddressDtos.isNullOrEmpty()) null
            else OrderMerchantDetails.OrderAddress(
                addressId = apiDTO.orderAddressDtos?.firstOrNull()?.addressId ?: 0,
                name = apiDTO.orderAddressDtos?.firstOrNull()?.details ?: "-",
                street = apiDTO.orderAddressDtos?.firstOrNull()?.street ?: "-",
                zipCode = apiDTO.orderAddressDtos?.firstOrNull()?.zipCode ?: "-",
                city = apiDTO.orderAddressDtos?.firstOrNull()?.city ?: "-",
                province = apiDTO.orderAddressDtos?.firstOrNull()?.province ?: "-",
                country = apiDTO.orderAddressDtos?.firstOrNull()?.country ?: "-",
                details = apiDTO.orderAddressDtos?.firstOrNull()?.details ?: "-",
                location = if (apiDTO.orderAddressDtos?.firstOrNull()?.latitude != null && apiDTO.orderAddressDtos?.firstOrNull()?.longitude != null)
                    Location(
                        latitude = apiDTO.orderAddressDtos?.firstOrNull()?.latitude ?: 0.0,
                        longitude = apiDTO.orderAddressDtos?.firstOrNull()?.longitude ?: 0.0
                    ) else null
            ),
            isOrderPaid = when (apiDTO.paymentStatusDto?.id) {
                // Only payment status ids 1, 2 and 3 count as unpaid. Any other id gives true, and
                // so does a missing paymentStatusDto or id, because null matches no branch. For
                // example, id 4 and null both yield isOrderPaid = true.
                1 -> false
                2 -> false
                3 -> false
                else -> true
            },
            orderStatus = OrderMerchantStatus(
                id = apiDTO.orderStatusDto?.id ?: Int.MIN_VALUE,
                name = apiDTO.orderStatusDto?.name ?: "-",
                orderState = when (apiDTO.orderStatusDto?.id) {
                    // Ids 1 to 11 map one-to-one onto the states in this order, and any other id,
                    // including null, becomes UNKNOWN. The id field above keeps the raw number, so
                    // id 12 stays 12 but gets UNKNOWN, while a missing status gives id
                    // Int.MIN_VALUE, name "-" and state UNKNOWN.
                    1 -> NEW
                    2 -> ACCEPTED
                    3 -> READY
                    4 -> OUT_FOR_DELIVERY
                    5 -> DELIVERED
                    6 -> PICKED_UP
                    7 -> REJECTED
                    8 -> CANCELED
                    9 -> TIMED_OUT
                    10 -> NOT_DELIVERED
                    11 -> NOT_PICKED_UP
                    else -> UNKNOWN
                }
            ),
            actions = apiDTO.orderActionDtos?.map {
                // Makes one action per list entry, null entries included. A null entry reaches the
                // table below with a null id and becomes an action with state UNKNOWN. A missing
                // list gives no actions.
                OrderMerchantDetails.OrderAction(
                    orderStatus = when (it?.id) {
                        // Uses the same id table as the order status above, so a change to one
                        // table has to be repeated here to keep the two matching.
                        1 -> NEW
                        2 -> ACCEPTED
                        3 -> READY
                        4 -> OUT_FOR_DELIVERY
                        5 -> DELIVERED
                        6 -> PICKED_UP
                        7 -> REJECTED
                        8 -> CANCELED
                        9 -> TIMED_OUT
                        10 -> NOT_DELIVERED
                        11 -> NOT_PICKED_UP
                        else -> UNKNOWN
                    }

                )
            } ?: emptyList(),
            isGiftOrder = apiDTO.isGiftOrder ?: false,
            autoAcceptAfterMintues = apiDTO.autoAcceptAfterMinutes ?: Int.MIN_VALUE,
            autoDispatchAfterMintues = apiDTO.autoDispatchAfterMinutes
                ?: Int.MIN_VALUE,
            autoDispatchBeforeMintuesForScheduledOrders = apiDTO.autoDispatchBeforeMinutesForScheduledOrders
                ?: Int.MIN_VALUE,
            autoPickupCanceledAfterMintues = apiDTO.autoPickupCanceledAfterMinutes
                ?: Int.MIN_VALUE,
            orderMerchantItems = apiDTO.orderItemDtos?.filterNotNull()?.map { productMapper.mapProduct(it) } ?: emptyList(),
            isScheduledOrder = apiDTO.isScheduledOrder ?: false,
            timoutIntervalInMintues = apiDTO.timoutIntervalInMintues
                ?: Int.MIN_VALUE,
            orderDispatches = apiDTO.orderDispatchDtos?.filterNotNull()?.map { merchantMapper.mapMerchant(it) }
                ?: emptyList(),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            totalPriceVat = apiDTO.totalPriceVat ?: Int.MIN_VALUE.toDouble(),
            totalPriceWithoutVat = apiDTO.totalPriceWithoutVat
                ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePrice = apiDTO.deliveryChargePrice
                ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePriceVat = apiDTO.deliveryChargePriceVat
                ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePriceWithoutVat = apiDTO.deliveryChargePriceWithoutVat
                ?: Int.MIN_VALUE.toDouble(),
            totalVat = apiDTO.totalVat ?: Int.MIN_VALUE.toDouble(),
            totalAmount = apiDTO.totalAmount ?: Int.MIN_VALUE.toDouble(),
            deliveryDiscountPrice = apiDTO.deliveryDiscountPrice
                ?: Int.MIN_VALUE.toDouble(),
            cashback = apiDTO.cashback ?: Int.MIN_VALUE.toDouble(),
            walletDiscountPrice = apiDTO.walletDiscountPrice
                ?: Int.MIN_VALUE.toDouble(),
            tin = apiDTO.tin ?: "-",
            notes = apiDTO.notes ?: "-",
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId,
            vatRate = apiDTO.vatRate ?: 0.0
        )
    }
}
