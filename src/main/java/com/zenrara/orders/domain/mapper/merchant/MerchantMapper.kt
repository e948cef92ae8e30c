package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderResponseAttribute
import com.zenrara.orders.domain.model.merchant.OrderDispatch

class MerchantMapper {

    /**
     * Missing fields become placeholders instead of null: "-" for text and Int.MIN_VALUE for
     * numbers. Callers must check for these values.
     */
    fun mapMerchant(apiDTO: OrderResponseAttribute) = OrderDispatch(
        createdOn = apiDTO.getCreatedOn() ?: "-",
        driverId = apiDTO.getDriverId() ?: "-",
        driverMobile = apiDTO.getDriverMobile() ?: "-",
        driverName = apiDTO.getDriverName() ?: "-",
        estimatedTimeOfArrivalInSeconds = apiDTO.getEstimatedTimeOfArrivalInSeconds() ?: Int.MIN_VALUE,
        id = apiDTO.getId() ?: Int.MIN_VALUE,
        innerStatus = apiDTO.getInnerStatus() ?: "-",
        sanedDispatchId = apiDTO.getSanedDispatchId() ?: "-",
        sanedOtherDetails = apiDTO.getSanedOtherDetails() ?: "-",
    )


}
