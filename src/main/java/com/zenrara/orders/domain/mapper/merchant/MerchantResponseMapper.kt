/*
 * Builds the domain GetOrderMerchantResponse from the merchant order response DTO. Status counts
 * are mapped inline, using "-" and Int.MIN_VALUE for missing values, and each order is passed to
 * OrderMerchantDetailsMapper. A null counts or orders list becomes an empty list, never null.
 */
package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.zenrara.orders.domain.model.merchant.Count
import com.zenrara.orders.domain.model.merchant.GetOrderMerchantResponse

class MerchantResponseMapper {
    fun mapResponse(apiDTO: GetOrderMerchantResponseDto): GetOrderMerchantResponse {
        // One details mapper is created per call and shared by every order in that response.
        val detailsMapper = OrderMerchantDetailsMapper()
        return GetOrderMerchantResponse(
            counts = apiDTO.counts?.map { count ->
                Count(
                    count = count.count ?: Int.MIN_VALUE,
                    status = count.status ?: "-",
                    statusId = count.statusId ?: Int.MIN_VALUE,
                )
            } ?: emptyList(),
            orders = apiDTO.orders?.map { dto ->
                detailsMapper.map(dto)
            } ?: emptyList()
        )
    }
}
