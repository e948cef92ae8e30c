/*
 * Turns a merchant order response into MerchantOrdersData: each status count is copied into a
 * UiCount and each order goes through OrderDetailsMapper, and both lists keep the response's
 * order.
 */
package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.orders.domain.model.merchant.GetOrderMerchantResponse

class OrderMapper {
    /**
     * The OrderDetailsMapper is built only when itemMapper is first read, so a response with no
     * orders never creates it.
     */
    private val lazyItemMapper = lazy { createItemMapper() }
    private val itemMapper by lazyItemMapper
    private fun createItemMapper(): OrderDetailsMapper {
        return OrderDetailsMapper()
    }

    fun toMerchantOrder(domain: GetOrderMerchantResponse): MerchantOrdersData {

        return MerchantOrdersData(
            counts = domain.counts.map {
                UiCount(
                    count = it.count,
                    status = it.status,
                    statusId = it.statusId
                )
            },
            orders = domain.orders.map {
                itemMapper.map(
                    it
                )
            }
        )
    }
}
