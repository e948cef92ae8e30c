/*
 * Converts a gift plan response into DomainGiftPlan and never fails. Each missing field becomes an
 * empty string, 0 or 0.0, so an absent price maps the same way as a price of zero.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.prime.domain.model.DomainGiftPlan

data class GiftPlanDto(
    @SerializedName("currency") private val currency: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("durationInDays") private val durationInDays: Int? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("planId") private val planId: Int? = null,
    @SerializedName("price") private val price: Double? = null
) {
    fun toDomain(): DomainGiftPlan = DomainGiftPlan(
        currency = this.currency.orEmpty(),
        description = this.description.orEmpty(),
        durationInDays = this.durationInDays ?: 0,
        name = this.name.orEmpty(),
        planId = this.planId ?: 0,
        price = this.price ?: 0.0
    )
}
