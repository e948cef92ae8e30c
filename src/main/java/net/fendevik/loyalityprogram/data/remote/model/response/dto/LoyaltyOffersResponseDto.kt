/*
 * Models the response envelope with its Ok, Message and Data keys and flattens it into the domain
 * LoyaltyOffersResponse.
 */
package net.fendevik.loyalityprogram.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffersResponse

data class LoyaltyOffersResponseDto(
    @SerializedName("Ok") val ok: Boolean? = null,
    @SerializedName("Message") val message: String? = null,
    @SerializedName("Data") val loyaltyOffersResponse: LoyaltyOffersDto? = null,
) {
    /**
     * A missing Data object gives zero points and no offers rather than null; a missing Ok becomes
     * false and a missing Message becomes an empty string.
     */
    fun toLoyaltyOffersResponse(): LoyaltyOffersResponse {
        return LoyaltyOffersResponse(
            ok = ok ?: false,
            message = message.orEmpty(),
            loyaltyOffersResponse = loyaltyOffersResponse?.toLoyaltyOffers() ?: LoyaltyOffersDto.empty(),
        )
    }
}
