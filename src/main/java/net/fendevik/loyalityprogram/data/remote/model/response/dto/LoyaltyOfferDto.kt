/*
 * Maps one Gson-parsed loyalty offer onto the domain LoyaltyOffer, replacing JSON fields that are
 * absent or null with default values.
 */
package net.fendevik.loyalityprogram.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer

data class LoyaltyOfferDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("isApplicable") val isApplicable: Boolean? = null,
    @SerializedName("offerId") val offerId: Long? = null,
    @SerializedName("cost") val cost: Int? = null
) {
    /**
     * Absent strings become empty, isApplicable becomes false and cost becomes 0, but offerId
     * stays nullable; for example, {"cost":null} maps to cost 0 and offerId null.
     */
    fun toLoyaltyOffer(): LoyaltyOffer {
        return LoyaltyOffer(
            title = title.orEmpty(),
            description = description.orEmpty(),
            imageUrl = imageUrl.orEmpty(),
            isApplicable = isApplicable ?: false,
            offerId = offerId,
            cost = cost ?: 0
        )
    }
}
