/*
 * A gift plan in the domain layer that turns into the presentation GiftPlan, starting unselected
 * and carrying a price string with its symbol.
 */
package net.fendevik.prime.domain.model

import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.prime.presentation.data.GiftPlan

data class DomainGiftPlan(
    val currency: String,
    val description: String,
    val durationInDays: Int,
    val name: String,
    val planId: Int,
    val price: Double,
) {

    /**
     * Copies all six fields unchanged and adds two: isSelected is always false, and the display
     * price comes from formatCurrencyPrice with the given formatter.
     */
    fun toPresentationModel(
        currencyPrice: CurrencyFormatter,
    ): GiftPlan {
        return GiftPlan(
            currency = currency,
            description = description,
            durationInDays = durationInDays,
            name = name,
            planId = planId,
            price = price,
            isSelected = false,
            displayablePriceWithSymbol = formatCurrencyPrice(
                currencyPrice,
                price,
                currency,
            ),
        )
    }
}
