package com.zenrara.search.data.remote.dto.trendingStores.request

/** The point that trending stores are looked up around; sent as query parameters. */
data class TrendingStoresRequestDto(
    val latitude: Double?,
    val longitude: Double?
)
