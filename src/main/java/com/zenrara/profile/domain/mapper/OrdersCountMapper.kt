package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.getOrdersCount.OrdersCountResponse
import com.zenrara.profile.domain.model.OrdersCount

class OrdersCountMapper {

    /**
     * Missing counts become 0, so absent data reads as no orders.
     */
    fun map(apiDTO: OrdersCountResponse): OrdersCount {
        return OrdersCount(
            allOrdersCount = apiDTO.allOrdersCount ?: 0,
            activeOrdersCount = apiDTO.activeOrdersCount ?: 0
        )
    }
}
