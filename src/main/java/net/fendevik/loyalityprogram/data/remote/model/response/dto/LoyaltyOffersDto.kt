/*
 * Holds the user's point balance and offer list from the response Data object and converts both to
 * the domain LoyaltyOffers.
 */
package net.fendevik.loyalityprogram.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffers

data class LoyaltyOffersDto(
    @SerializedName("userPoints")
    val userPoints: Int? = null,
    @SerializedName("loyaltyOffers")
    val loyaltyOffers: List<LoyaltyOfferDto>? = null
) {

    companion object {
        /**
         * Returns a domain value rather than a DTO, which the response envelope uses as its
         * fallback when Data is missing.
         */
        fun empty(): LoyaltyOffers {
            return LoyaltyOffers(userPoints = 0, loyaltyOffers = emptyList())
        }
    }

    /**
     * A null list maps to an empty list, not null, and each element is converted in order through
     * toLoyaltyOffer.
     */
    fun toLoyaltyOffers(): LoyaltyOffers {

        return LoyaltyOffers(
            userPoints = userPoints ?: 0,
            loyaltyOffers = loyaltyOffers?.map { it.toLoyaltyOffer() } ?: emptyList()
        )
    }
}
