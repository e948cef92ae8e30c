package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.menudetails.domain.model.MenuDetailsResponse

data class MenuDetailsResponseDto(
    @SerializedName("content") private val content: MenuItemDetailsDto? = null,
    @SerializedName("statusCode") private val statusCode: Int? = null,
    @SerializedName("message") private val message: String? = null,
) {
    /**
     * Throws MappingException when content is absent, so a response without it never yields
     * MenuDetailsResponse; a missing statusCode becomes 0 and message an empty string.
     */
    fun toMenuDetails(currency: String, currencyPrice: CurrencyFormatter): MenuDetailsResponse {
        return MenuDetailsResponse(
            content = content?.toDomainModel(currency, currencyPrice) ?: throw MappingException("MappingException"),
            statusCode = statusCode ?: 0,
            message = message.orEmpty(),
        )
    }
}
