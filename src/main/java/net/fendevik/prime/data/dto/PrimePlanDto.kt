/*
 * Converts a subscription plan response into PrimePlan. It uses the supplied CurrencyFormatter to
 * resolve a currency symbol and to build a formatted price string.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.prime.domain.model.PrimePlan

data class PrimePlanDto(
    @SerializedName("currency") private val currency: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("durationInDays") private val durationInDays: Int? = null,
    @SerializedName("faqUrl") private val faqUrl: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("planId") private val id: Int? = null,
    @SerializedName("price") private val price: Double? = null,
    @SerializedName("segmentId") private val segmentId: Int? = null,
    @SerializedName("type") private val type: String? = null,
) {
    /**
     * Name, id and price are required. Returning null early lets the later uses treat them as
     * non-null through smart casts.
     */
    fun toDomain(currencyPrice: CurrencyFormatter): PrimePlan? {
        if (name == null || id == null || price == null) return null
        return PrimePlan(
            currency = currency?.let { c ->
                currencyPrice.getCurrencySymbol(c)
            } ?: "SAR",
            description = description.orEmpty(),
            durationInDays = durationInDays ?: 0,
            faqUrl = faqUrl.orEmpty(),
            name = name,
            id = id,
            price = price,
            priceBasedOnCurrency = currencyPrice.formatAmount(
                price,
                currency ?: "SAR"
            ),
        )
    }
}
