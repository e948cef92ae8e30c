/*
 * Turns one order response attribute DTO into an OrderDispatch. Every null text field becomes "-"
 * and every null number becomes Int.MIN_VALUE, so callers get a model without nulls.
 */
package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderResponseAttribute
import com.zenrara.orders.domain.model.merchant.OrderDispatch

class MerchantMapper {

    /**
     * The mapping keeps no state and reads each DTO field once. For example, a DTO with id null
     * and an arrival estimate of 120 gives id Int.MIN_VALUE and an estimate of 120.
     */
    fun mapMerchant(apiDTO: OrderResponseAttribute) = OrderDispatch(
        createdOn = apiDTO.createdOn ?: "-",
        driverId = apiDTO.driverId ?: "-",
        driverMobile = apiDTO.driverMobile ?: "-",
        driverName = apiDTO.driverName ?: "-",
        estimatedTimeOfArrivalInSeconds = apiDTO.estimatedTimeOfArrivalInSeconds ?: Int.MIN_VALUE,
        id = apiDTO.id ?: Int.MIN_VALUE,
        innerStatus = apiDTO.innerStatus ?: "-",
        sanedDispatchId = apiDTO.sanedDispatchId ?: "-",
        sanedOtherDetails = apiDTO.sanedOtherDetails ?: "-",
    )


}
