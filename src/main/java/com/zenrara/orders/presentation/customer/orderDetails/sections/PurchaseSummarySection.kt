/*
 * Shows an order's purchase summary as a heading above a card. The card always has a cart amount
 * row and a delivery row, then optional fee, discount, VAT, coupon, wallet, cashback and
 * previous-debt rows, each switched on by its own flag in UiPurchaseSummary, then a divider and
 * the total. Amounts are passed through as given, with no arithmetic here. A TIN line and a
 * clickable invoice link may follow the total, and the link's taps are sent to the caller through
 * onInvoiceClick.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.theme.brand
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.confirmOrder.components.PurchaseSummaryItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiPurchaseSummary

/**
 * showInvoice decides whether the invoice link is drawn at all, and onInvoiceClick runs on each
 * tap of that link.
 */
@Composable
fun PurchaseSummarySection(
    uiPurchaseSummary: UiPurchaseSummary,
    showInvoice: Boolean,
    onInvoiceClick: () -> Unit,
) {
    // sectionSpacing sets only the gap between the heading and the card; rows inside the card use
    // their own spacers.
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.sectionSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            text = stringResource(R.string.purchase_summary),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        // animateContentSize makes the card's height change smoothly when optional rows appear or
        // vanish between recompositions. padding comes after fillMaxWidth, so the card is inset
        // from the edges by the same horizontal padding as the heading.
        PikCard(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            padding = PaddingValues(MaterialTheme.spacing.horizontalPadding)
        ) {
            // Arrangement.Top with explicit Spacers, rather than spacedBy, keeps each gap tied to
            // its row so a hidden row leaves no gap.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PurchaseSummaryItem(
                    stringResource(R.string.cart_amount),
                    amount = uiPurchaseSummary.cartAmount,
                )
                // Each row's 8.dp spacer sits inside the same if block as the row, so the spacing
                // sums only over the visible rows.
                Spacer(modifier = Modifier.height(8.dp))
                if (uiPurchaseSummary.showGiftWrappingFees) {
                    PurchaseSummaryItem(
                        stringResource(R.string.gift_wrapping_fees),
                        amount = uiPurchaseSummary.giftWrappingFees,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // When showPrimeDeliveryDiscount is true, the charge is drawn in the primary color
                // with strike-through turned on and originalDeliveryChargePrice passed as the
                // original amount; otherwise it is drawn in onSurface with strike-through off.
                PurchaseSummaryItem(
                    stringResource(R.string.delivery_charges),
                    amount = uiPurchaseSummary.deliveryCharges,
                    amountColor = if (uiPurchaseSummary.showPrimeDeliveryDiscount) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface,
                    showStrikeThrough = uiPurchaseSummary.showPrimeDeliveryDiscount,
                    originalAmount = uiPurchaseSummary.originalDeliveryChargePrice
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Delivery discount, coupon, wallet balance and previous debt all use
                // negativeContent, which sets them apart from the plain charges.
                if (uiPurchaseSummary.showDeliveryDiscount) {
                    PurchaseSummaryItem(
                        stringResource(R.string.delivery_discount),
                        amount = uiPurchaseSummary.deliveryDiscount,
                        amountColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showVat) {
                    // vatRate is turned into text with toString and formatted into the label
                    // unchanged, so a Double rate of 15.0 shows as "15.0".
                    PurchaseSummaryItem(
                        stringResource(R.string.vat_with_rate, uiPurchaseSummary.vatRate.toString()),
                        amount = uiPurchaseSummary.vat,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showCouponDiscount) {
                    PurchaseSummaryItem(
                        title = stringResource(R.string.coupon_discount),
                        amount = uiPurchaseSummary.couponDiscount,
                        amountColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showWalletDiscount) {
                    PurchaseSummaryItem(
                        title = stringResource(R.string.wallet_balance),
                        amount = uiPurchaseSummary.walletBalance,
                        amountColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showCashback) {
                    // Cashback is the only row drawn in the brand color.
                    PurchaseSummaryItem(
                        title = stringResource(R.string.cashback),
                        amount = uiPurchaseSummary.cashback,
                        amountColor = MaterialTheme.colorScheme.brand
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                if (uiPurchaseSummary.showPreviousDebt) {
                    PurchaseSummaryItem(
                        stringResource(R.string.previous_debt),
                        amount = uiPurchaseSummary.previousDebt,
                        amountColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // This spacer stacks on the 8.dp left by the last visible row. Because the
                // delivery row's spacer is never hidden, the gap above the divider is always at
                // least 16.dp.
                Spacer(modifier = Modifier.height(8.dp))
                PikDivider(Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(8.dp))

                // The total uses titleMedium for both label and amount, plus the primary color, so
                // it stands out from the bodies of the rows above.
                PurchaseSummaryItem(
                    stringResource(R.string.total_amount),
                    amount = uiPurchaseSummary.totalAmount,
                    titleStyle = MaterialTheme.typography.titleMedium,
                    amountStyle = MaterialTheme.typography.titleMedium,
                    amountColor = MaterialTheme.colorScheme.primary,
                )


                // The TIN line is hidden when tin is empty, only whitespace, or exactly "-". A
                // value such as " - " is neither blank nor equal to "-", so it is still shown.
                if (!uiPurchaseSummary.tin.isBlank() && uiPurchaseSummary.tin != "-") {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,

                        text = stringResource(R.string.tin_number, uiPurchaseSummary.tin),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The whole underlined text is the click target. Its spacer sits inside the if
                // block, so no gap is left under the total when the link is hidden.
                if (showInvoice) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        color = MaterialTheme.colorScheme.primary,
                        text = stringResource(R.string.invoice),
                        style = MaterialTheme.typography.labelMedium.copy(textDecoration = TextDecoration.Underline),
                        modifier = Modifier.clickable { onInvoiceClick() }
                    )
                }
            }
        }
    }
}
