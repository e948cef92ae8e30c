/*
 * Turns an invoice before discount, an optional offer and prime data into the display strings of a
 * cart summary. Each part comes from its own helper reading the same inputs. Subtotal, delivery
 * and total give a before value plus an after value that stays null when the offer leaves the
 * amount unchanged. All amounts are formatted through formatAmount with the injected
 * CurrencyFormatter, and no state is kept between calls.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlin.math.abs
import net.fendevik.cart.payment.domain.model.CartSummary
import net.fendevik.cart.payment.domain.model.PrimeEligibility
import net.fendevik.cart.payment.domain.model.VatAndCurrency
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount
import net.fendevik.orderdetail.domain.model.Offer

class CartSummaryMapper(
    private val currencyPrice: CurrencyFormatter,
) {
    fun toCartSummary(
        invoiceBeforeDiscount: InvoiceBeforeDiscount,
        primeConsumption: PrimeEligibility?,
        offer: Offer?,
        currency: String,
        vatAndCurrency: VatAndCurrency?
    ): CartSummary {
        // The helpers read only their arguments, so the order of these calls does not change the
        // result.
        val subtotal = buildSubtotalPair(invoiceBeforeDiscount, offer, currency)
        val delivery = buildDeliveryPair(invoiceBeforeDiscount, offer, currency)
        val total = buildTotalTriple(invoiceBeforeDiscount, offer, currency, vatAndCurrency)
        val vat = formatVatCost(invoiceBeforeDiscount, offer, currency)
        val savedAmount =
            formatPrimeSavings(invoiceBeforeDiscount, primeConsumption, offer, currency)

        return CartSummary(subtotal, delivery, total, savedAmount, vat)
    }

    fun buildDeliveryPair(
        invoiceBeforeDiscount: InvoiceBeforeDiscount,
        offer: Offer?,
        currency: String
    ): Pair<String, String?> {
        // No offer, no offer delivery, or an offer delivery exactly equal to the invoice's gives
        // only the invoice amount. A different nonzero offer delivery gives both amounts. An offer
        // delivery of 0.0 against a different invoice delivery gives the literal FreeDelivery as
        // second value, e.g. invoice 10.0 and offer 0.0 give (formatted 10.0, "FreeDelivery").
        return when {
            offer == null || offer.delivery == null || offer.delivery == invoiceBeforeDiscount.delivery ->
                Pair(formatAmount(invoiceBeforeDiscount.delivery, currency), null)

            offer.delivery != 0.0 ->
                Pair(
                    formatAmount(invoiceBeforeDiscount?.delivery ?: 0.0, currency),
                    formatAmount(offer.delivery ?: 0.0, currency)
                )

            else -> formatAmount(
                invoiceBeforeDiscount?.delivery ?: 0.0,
                currency
            ) to "FreeDelivery"
        }
    }

    private fun buildSubtotalPair(
        discount: InvoiceBeforeDiscount,
        offer: Offer?,
        currency: String
    ): Pair<String, String?> {
        // Subtotals are compared as exact Doubles, so any difference, however small, adds a second
        // amount.
        return if (offer != null) {
            if (offer.subTotal == discount.subTotal) {
                Pair(formatAmount(discount.subTotal, currency), null)
            } else {
                Pair(
                    formatAmount(discount.subTotal, currency),
                    formatAmount(offer.subTotal, currency)
                )
            }
        } else {
            Pair(formatAmount(discount.subTotal, currency), null)
        }
    }

    private fun buildTotalTriple(
        discount: InvoiceBeforeDiscount,
        offer: Offer?,
        currency: String,
        vatAndCurrency: VatAndCurrency?
    ): Triple<String, String?, Double> {
        // Only a negative wallet amount is added, as its absolute value, to the displayed totals
        val walletAmount = vatAndCurrency?.walletAmount ?: 0.0
        val driverTip = if (walletAmount < 0) abs(walletAmount) else 0.0

        // The tip is added to both displayed totals, but the equality check and the Double in the
        // third slot use unadjusted totals. For example, wallet -5.0, invoice 50.0 and offer 40.0
        // give (55.0, 45.0, 40.0) before formatting.
        val calculatedFirstTotal = sumAmounts(driverTip, discount.total)

        return if (offer != null) {
            val calculatedSecondTotal = sumAmounts(driverTip, offer.total)
            if (discount.total == offer.total) {
                Triple(
                    formatAmount(calculatedFirstTotal, currency),
                    null,
                    discount.total
                )
            } else {
                Triple(
                    formatAmount(calculatedFirstTotal, currency),
                    formatAmount(calculatedSecondTotal, currency),
                    offer.total
                )
            }
        } else
            Triple(
                formatAmount(calculatedFirstTotal, currency),
                null,
                discount.total
            )

    }

    private fun formatVatCost(
        discount: InvoiceBeforeDiscount,
        offer: Offer?,
        currency: String
    ): String {
        // With an offer, the VAT is taken from it directly, with no before/after pair and no
        // comparison to the invoice.
        return if (offer != null) {
            formatAmount(offer.vatCost, currency)
        } else {
            formatAmount(discount.vatCost, currency)
        }
    }

    private fun formatPrimeSavings(
        discount: InvoiceBeforeDiscount,
        primeConsumption: PrimeEligibility?,
        offer: Offer?,
        currency: String
    ): String {
        // The invoice's own saved amount wins. Otherwise, with prime data, the saving is the offer
        // total (or the invoice total without an offer) minus the prime total, e.g. 40.0 − 35.0 =
        // 5.0. It is not clamped, so a higher prime total gives a negative amount. With neither,
        // the result is an empty string.
        return when {
            discount.savedAmountWhenUsingPrime != null -> {
                formatAmount(discount.savedAmountWhenUsingPrime!!.toDouble(), currency)
            }

            primeConsumption != null -> {
                if (offer != null) {
                    val amount = offer.total - primeConsumption.total
                    formatAmount(amount, currency)
                } else {
                    val amount = discount.total - primeConsumption.total
                    formatAmount(amount, currency)
                }
            }

            else -> ""
        }
    }

    private fun sumAmounts(calTip: Double, amount: Double): Double = amount + calTip

    private fun formatAmount(amount: Double, currency: String) =
        formatCurrencyPrice(currencyPrice, amount, currency)
}
