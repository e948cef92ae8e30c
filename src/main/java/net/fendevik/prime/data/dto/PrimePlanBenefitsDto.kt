/*
 * Converts a plan-benefit response into PrimePlanBenefit, or into null when a required field is
 * missing.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.prime.domain.model.PrimePlanBenefit

data class PrimePlanBenefitsDto(
    @SerializedName("benefitId") private val benefitId: Int? = null,
    @SerializedName("imageUrl") private val imageUrl: String? = null,
    @SerializedName("withPartners") private val withPartners: Boolean? = null,
    @SerializedName("subscriptionPlanId") private val subscriptionPlanId: Int? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("description") private val description: String? = null,
) {
    /**
     * Returns null when benefitId, imageUrl or name is missing, because the early returns inside
     * the constructor arguments skip building the object. The other fields take defaults, and
     * partners always starts empty with a count of 0.
     */
    fun toDomain(): PrimePlanBenefit? {
        return PrimePlanBenefit(
            id = benefitId ?: return null,
            imageUrl = imageUrl ?: return null,
            withPartners = withPartners ?: false,
            partners = emptyList(),
            subscriptionPlanId = subscriptionPlanId ?: 0,
            name = name ?: return null,
            description = description.orEmpty(),
            partnersCount = 0
        )
    }
}
