/*
 * Wraps a search result with a status code and message; the result itself is a
 * SearchRestaurantsResponseDto decoded from the "content" key.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.fendevik.feature.search.data.remote.dto.SearchMenuItemsV2ResponseDto")
public data class SearchMenuItemsV2ResponseDto(
    @SerialName("content")
    public val content: SearchRestaurantsResponseDto? = null,
    @SerialName("statusCode")
    public val statusCode: Int? = null,
    @SerialName("message")
    public val message: String? = null
)
