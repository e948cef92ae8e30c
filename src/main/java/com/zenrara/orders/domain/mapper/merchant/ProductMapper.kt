package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderItemDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderItemDto.ProductDto
import com.zenrara.orders.domain.model.merchant.OrderMerchantItems

/**
 * The order's currency and country values are copied unchanged onto every mapped item and its
 * product detail, so one mapper serves one order.
 */
class ProductMapper(
    private val currencyCode: String?,
    private val countryCode: String?,
    private val countryId: Long?
) {

    /**
     * Built once per mapper and reused for every item.
     */
    private val detailMapper = ProductDetailMapper(currencyCode, countryCode, countryId)

    /**
     * Missing prices fall back to Double.MIN_VALUE. That is the smallest positive double (about
     * 4.9e-324), not a negative value.
     */
    fun mapProduct(apiDTO: OrderItemDto) =
        OrderMerchantItems(
            id = apiDTO.id ?: Int.MIN_VALUE,
            itemId = apiDTO.itemId ?: "-",
            // A missing product is mapped from an empty product DTO
            product = detailMapper.mapDetail(apiDTO.product ?: ProductDto()),
            quantity = apiDTO.quantity ?: Int.MIN_VALUE,
            totalPrice = apiDTO.totalPrice ?: Double.MIN_VALUE,
            totalPriceVat = apiDTO.totalPriceVat ?: Double.MIN_VALUE,
            totalPriceWithoutVat = apiDTO.totalPriceWithoutVat ?: Double.MIN_VALUE,
            unitPrice = apiDTO.unitPrice ?: Double.MIN_VALUE,
            currencyCode = currencyCode,
            countryCode = countryCode,
            countryId = countryId
        )
}
