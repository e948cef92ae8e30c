/*
 * Converts the orders-count DTO into OrdersCount, passing the all-orders count and then the
 * active-orders count by position, with 0 for either missing count.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.getOrdersCount.GetOrdersCountResponseDto
import com.zenrara.profile.domain.model.OrdersCount

class OrdersCountMapper {

    fun map(apiDTO: GetOrdersCountResponseDto): OrdersCount {
        return OrdersCount(
            apiDTO.allOrdersCount ?: 0,
            apiDTO.activeOrdersCount ?: 0
        )
    }
}
