/*
 * Groups a currency string, VAT percentage and wallet amount in one immutable value.
 */
package net.fendevik.cart.payment.domain.model

data class VatAndCurrency(
    val currency: String,
    val vatPercentage: Double,
    val walletAmount: Double,
)
