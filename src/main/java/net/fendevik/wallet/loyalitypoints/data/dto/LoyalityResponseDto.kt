/*
 * Holds a loyalty reply as parsed by Gson and converts it into the non-null domain
 * LoyalityResponse.
 */
package net.fendevik.wallet.loyalitypoints.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.wallet.loyalitypoints.domain.model.LoyalityResponse

data class LoyalityResponseDto(
    @SerializedName("isSuccessful") val isSuccessful: Boolean? = false,
    @SerializedName("redeemedAmount") val redeemedAmount: Double? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("details") val details: String? = null
) {
    fun toDomain(): LoyalityResponse? {
        // The success flag gates the result, so a reply without isSuccessful yields null. Any
        // other missing field falls back to 0.0 or an empty string.
        return isSuccessful?.let {
            LoyalityResponse(
                isSuccessful = it,
                redeemedAmount = redeemedAmount ?: 0.0,
                userId = userId ?: "",
                message = message ?: "",
                details = details ?: ""
            )
        }
    }
}
