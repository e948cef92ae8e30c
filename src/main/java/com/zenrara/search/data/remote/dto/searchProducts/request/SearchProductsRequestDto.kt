/*
 * Serializable product-search request with an optional search term, coordinates and radius, each
 * written under its capitalized serial key and defaulting to null.
 */
package com.zenrara.search.data.remote.dto.searchProducts.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchProductsRequestDto(
    @SerialName("SearchTerm") val searchKeyWord: String? = null,
    @SerialName("Latitude") val latitude: Double? = null,
    @SerialName("Longitude") val longitude: Double? = null,
    @SerialName("Radius") val radius: Int? = null,
)
