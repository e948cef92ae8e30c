/*
 * Converts the partners response into its domain form and fills every missing field, so the domain
 * object never holds nulls.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.prime.domain.model.PrimePlanPartnersResponse

data class PrimePlanPartnersResponseDto(
    @SerializedName("partnersCount")
    val partnersCount: Int? = null,
    @SerializedName("planPartners")
    val planPartners: List<PrimePlanPartnerDto>? = null
) {
    /**
     * A null planPartners becomes an empty list. A null partnersCount becomes 99 when
     * AppConfig.countryCode is "SA" and 50 otherwise, while a count of 0 from the server is kept
     * as 0.
     */
    fun toDomain(): PrimePlanPartnersResponse {
        return PrimePlanPartnersResponse(
            // Without a count from the server, fall back to a per-country default
            partnersCount = this.partnersCount
                ?: if (AppConfig.countryCode == "SA") 99 else 50,
            planPartners = this.planPartners ?: emptyList()
        )
    }
}
