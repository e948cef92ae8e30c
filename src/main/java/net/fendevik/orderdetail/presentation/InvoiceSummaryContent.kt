/*
 * Builds the invoice summary item of the order list by collecting display texts from
 * OrderDetailsViewModel and passing them to InvoiceSummary. Service fee texts that equal the
 * marker "FreeDelivery" are swapped for the localized freeDelivery string; delivery fee texts are
 * passed as returned. A click handler that opens invoice details exists only for orders whose
 * status is "D". The hide flag comes from the current value of detailsState, not from the details
 * captured at construction.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.k
import kotlin.Pair
import kotlin.jvm.functions.Function3
import net.fendevik.StringResourceIds
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.components.InvoiceSummary

internal class InvoiceSummaryContent(
    private val details: OrderDetails,
    private val model: OrderDetailsViewModel,
    private val info: OrderInfo,
    private val detailsState: State<OrderDetailsUiState>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        renderSummary(item, composer, flags)
    }

    /**
     * Opens invoice details using only the order id from info.
     */
    private fun onOrderInfoClick(
        model: OrderDetailsViewModel,
        info: OrderInfo
    ) {
        model.openInvoiceDetails(info.orderId)
    }

    fun renderSummary(
        item: LazyItemScope,
        composer: Composer,
        flags: Int
    ) {
        // Uses the same skip rule as the other list items: flags masked with 17 must equal 16 and
        // composer.l() must be true.
        if ((flags and 17) == 16 && composer.l()) {
            composer.P()
            return
        }
        if (k.H()) {
            k.Q(
                13746369,
                flags,
                -1,
                "net.fendevik.orderdetail.presentation.OrderDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderDetailsScreen.kt:1311)"
            )
        }
        val invoiceBeforeDiscount =
            details.invoiceBeforeDiscount
        // Returns a pair of texts. The second one may be null, and either may be the raw
        // "FreeDelivery" marker.
        val serviceFeeResult = model.serviceFeeTexts(
            invoiceBeforeDiscount,
            details.offerInvoice,
            details.currency
        )
        var firstISericeFee = serviceFeeResult.first
        var secondServiceFeeExtra = serviceFeeResult.second
        composer.Z(1538304282)
        // Worked case: ("FreeDelivery", null) becomes (localized freeDelivery, null). Any other
        // first text is kept unchanged.
        if (firstISericeFee == "FreeDelivery") {
            firstISericeFee = androidx.compose.ui.res.i.b(
                StringResourceIds.freeDelivery,
                composer,
                0
            )
        }
        composer.T()

        composer.Z(1538310093)
        if (secondServiceFeeExtra != null && secondServiceFeeExtra == "FreeDelivery") {
            secondServiceFeeExtra = androidx.compose.ui.res.i.b(
                StringResourceIds.freeDelivery,
                composer,
                0
            )
        }
        composer.T()

        composer.Z(1538318692)
        val onClick: (() -> Unit)?
        if (details.orderStatus == "D") {
            composer.Z(931820639)
            val clickChanged = composer.H(model) or composer.Y(info)
            var click = composer.F()
            if (clickChanged || click == Composer.Companion.a()) {
                click = { onOrderInfoClick(model, info) }
                composer.v(click)
            }
            onClick = click as () -> Unit
            composer.T()
        } else {
            onClick = null
        }
        composer.T()

        val deliveryFeeResult = model.deliveryFeeTexts(
            invoiceBeforeDiscount,
            details.offerInvoice,
            details.currency
        )

        // Rebuilds the pair from the possibly replaced strings, so InvoiceSummary never sees the
        // marker for the service fee.
        val serviceFeeResult2 = Pair(
            firstISericeFee,
            secondServiceFeeExtra
        )

        val taxResult = model.taxText(
            details.invoiceBeforeDiscount,
            details.offerInvoice,
            details.currency
        )
        val vatPercent = details.vatPercent

        // With the wallet off, the value is null. For a negative amount, the pair holds the raw
        // amount and only the currency text. Otherwise, the amount is formatted after stripping
        // "-" from its string form: 12.5 formats as 12.5, and -0.0, which is not below 0.0,
        // becomes "0.0".
        val walletAmountUsed = if (details.useCustomerWallet) {
            if (details.walletAmountToDeduct < 0.0) {
                Pair(
                    details.walletAmountToDeduct,
                    model.currencyText(details.currency)
                )
            } else {
                Pair(
                    details.walletAmountToDeduct,
                    model.formatAmount(
                        details.walletAmountToDeduct.toString().replace(
                            "-",
                            ""
                        ).toDouble(),
                        details.currency
                    )
                )
            }

        } else {
            null
        }

        val hasDiscount = model.discountText()
        val currency = details.currency

        val offerInvoice = model.offerInvoiceText()


        val discountAmount = model.discountAmountTexts()

        // Reads hideInvoice from the latest UI state and falls back to false when orderDetails or
        // the flag is null.
        val deductedFromService = readUiState(detailsState).orderDetails?.hideInvoice ?: false
        InvoiceSummary(
            null,
            deliveryFeeResult,
            serviceFeeResult2,
            taxResult,
            hasDiscount,
            vatPercent,
            walletAmountUsed,
            currency,
            discountAmount,
            offerInvoice,
            null,
            onClick,
            deductedFromService,
            composer,
            0,
            0,
            1025
        )
        if (k.H()) {
            k.P()
        }
    }
}
