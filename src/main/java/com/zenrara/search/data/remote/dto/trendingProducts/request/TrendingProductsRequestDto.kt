package com.zenrara.search.data.remote.dto.trendingProducts.request

/** The point that trending products are looked up around; sent as query parameters. */
data class TrendingProductsRequestDto(
    val latitude: Double?,
    val longitude: Double?
)
