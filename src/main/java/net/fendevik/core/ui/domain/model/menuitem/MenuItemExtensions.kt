/*
 * Builds a display price from CurrencyFormatter: the stripped number first, then the currency
 * symbol.
 */
package net.fendevik.core.ui.domain.model.menuitem

import net.fendevik.core.ui.currency.CurrencyFormatter

// Extension function to format the price
fun DomainMenuItem.formatMenuItemPrice(
    currencyPrice: CurrencyFormatter,
    currency: String,
): String {
    val priceFormatted = price.let { currencyPrice.formatPrice(price = it, currency) }
    val currencySymbol = currencyPrice.getCurrencySymbol(currency)
    // For example, 12.5 in USD gives "12.50", a space, then the symbol for the app language.
    return "$priceFormatted $currencySymbol"
}
