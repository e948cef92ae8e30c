package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderItemDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderItemDto.ProductDto
import com.zenrara.orders.domain.model.merchant.OrderMerchantItems

/**
 * The three source values are copied unchanged onto every mapped item and its product detail, so
 * one mapper serves one source.
 */
class ProductMapper(
    private val sourceId: String?,
    private val sourceName: String?,
    private val sourceTime: Long?
) {

    /**
     * Built once per mapper and reused for every item.
     */
    private val detailMapper = ProductDetailMapper(sourceId, sourceName, sourceTime)

    /**
     * Missing prices fall back to Double.MIN_VALUE. That is the smallest positive double (about
     * 4.9e-324), not a negative value.
     */
    fun mapProduct(apiDTO: OrderItemDto) =
        OrderMerchantItems(
            id = apiDTO.getId() ?: Int.MIN_VALUE,
            itemId = apiDTO.getItemId() ?: "-",
            // A missing product is mapped from an empty product DTO
            productInfo = detailMapper.mapDetail(apiDTO.getProduct() ?: ProductDto()),
            quantity = apiDTO.getQuantity() ?: Int.MIN_VALUE,
            totalPrice = apiDTO.getTotalPrice() ?: Double.MIN_VALUE,
            totalPriceVat = apiDTO.getTotalPriceVat() ?: Double.MIN_VALUE,
            totalPriceWithoutVat = apiDTO.getTotalPriceWithoutVat() ?: Double.MIN_VALUE,
            unitPrice = apiDTO.getUnitPrice() ?: Double.MIN_VALUE,
            bundleId = sourceId,
            bundleTitle = sourceName,
            bundlePrice = sourceTime
        )
}
