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
import com.zenrara.core.designSystem.theme.captionStyle
import com.zenrara.core.designSystem.theme.getBrush
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.titleStyle
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.confirmOrder.components.PurchaseSummaryItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiPurchaseSummary

/**
 * Lists the order's purchase summary lines in a card: cart amount, delivery charges and total are
 * always shown, and the other rows follow their show flags in a fixed order.
 */
@Composable
fun PurchaseSummarySection(
    uiPurchaseSummary: UiPurchaseSummary,
    showInvoice: Boolean,
    onInvoiceClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.sectionSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            text = stringResource(R.string.purchase_summary),
            style = MaterialTheme.typography.titleStyle(),
            color = MaterialTheme.colorScheme.onSurface
        )
        // animateContentSize animates the card's size when optional rows or the TIN and invoice
        // lines appear or disappear.
        PikCard(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            padding = PaddingValues(MaterialTheme.spacing.horizontalPadding)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PurchaseSummaryItem(
                    stringResource(R.string.cart_amount),
                    value = uiPurchaseSummary.cartAmount,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Each optional row brings its own trailing 8 dp spacer, so hiding a row removes
                // its gap as well and the spacing between rows stays even.
                if (uiPurchaseSummary.showGiftWrappingFees) {
                    PurchaseSummaryItem(
                        stringResource(R.string.gift_wrapping_fees),
                        value = uiPurchaseSummary.giftWrappingFees,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // With showPrimeDeliveryDiscount set, the delivery value is crossed out and drawn
                // in the primary colour. Otherwise it uses onSurface. originalDeliveryChargePrice
                // is passed in either case.
                PurchaseSummaryItem(
                    stringResource(R.string.delivery_charges),
                    value = uiPurchaseSummary.deliveryCharges,
                    valueColor = if (uiPurchaseSummary.showPrimeDeliveryDiscount) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface,
                    crossOutValue = uiPurchaseSummary.showPrimeDeliveryDiscount,
                    originalDeliveryChargePrice = uiPurchaseSummary.originalDeliveryChargePrice
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Discount-style rows use the negative content colour to set them apart from the
                // charges above.
                if (uiPurchaseSummary.showDeliveryDiscount) {
                    PurchaseSummaryItem(
                        stringResource(R.string.delivery_discount),
                        value = uiPurchaseSummary.deliveryDiscount,
                        valueColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showVat) {
                    // The rate reaches the label through toString(), so the text shows whatever
                    // that value's type prints.
                    PurchaseSummaryItem(
                        stringResource(R.string.vat_with_rate, uiPurchaseSummary.vatRate.toString()),
                        value = uiPurchaseSummary.vat,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showCouponDiscount) {
                    PurchaseSummaryItem(
                        label = stringResource(R.string.coupon_discount),
                        value = uiPurchaseSummary.couponDiscount,
                        valueColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showWalletDiscount) {
                    PurchaseSummaryItem(
                        label = stringResource(R.string.wallet_balance),
                        value = uiPurchaseSummary.walletBalance,
                        valueColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (uiPurchaseSummary.showCashback) {
                    PurchaseSummaryItem(
                        label = stringResource(R.string.cashback),
                        value = uiPurchaseSummary.cashback,
                        valueColor = MaterialTheme.colorScheme.getBrush()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                if (uiPurchaseSummary.showPreviousDebt) {
                    PurchaseSummaryItem(
                        stringResource(R.string.previous_debt),
                        value = uiPurchaseSummary.previousDebt,
                        valueColor = MaterialTheme.colorScheme.negativeContent,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // This extra spacer adds to the 8 dp that ends the last shown row, so the divider
                // gets 16 dp above it and 8 dp below.
                Spacer(modifier = Modifier.height(8.dp))
                PikDivider(Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(8.dp))

                // The total uses the title style for both label and value, and passes
                // isPrimeOrder() for prime orders.
                PurchaseSummaryItem(
                    stringResource(R.string.total_amount),
                    value = uiPurchaseSummary.totalAmount,
                    labelStyle = MaterialTheme.typography.titleStyle(),
                    valueStyle = MaterialTheme.typography.titleStyle(),
                    valueColor = MaterialTheme.colorScheme.primary,
                    isPrimeSection = uiPurchaseSummary.isPrimeOrder()
                )


                // The TIN line is shown only when the value is non-blank and not exactly "-".
                // Either of those values hides it.
                if (!uiPurchaseSummary.tin.isBlank() && uiPurchaseSummary.tin != "-") {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,

                        text = stringResource(R.string.tin_number, uiPurchaseSummary.tin),
                        style = MaterialTheme.typography.captionStyle(),
                    )
                }
                // The invoice link is shown only when the caller asks for it. A tap is passed
                // straight to onInvoiceClick.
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
