/*
 * Renders the order confirmation's price breakdown as a vertical list of title and amount rows,
 * built from a UiPurchaseSummary whose amounts arrive as ready-made strings, so no arithmetic
 * happens here. PurchaseSummary uses the summary's show flags to decide which rows appear and
 * picks each row's colour. It then hands the layout of every row to PurchaseSummaryItem. A divider
 * separates the line items from the emphasised total, and an optional TIN line closes the block.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.createOrder.data.UiPurchaseSummary

/**
 * Rows appear in a fixed order: cart amount, optional gift wrapping, delivery charges, then
 * optional delivery discount, VAT, coupon, wallet balance, cashback and previous debt, and finally
 * the total.
 */
@Composable
fun PurchaseSummary(
    uiPurchaseSummary: UiPurchaseSummary
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.background)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the cart amount, delivery charges and total rows always appear; every other row
        // depends on its own show flag.
        PurchaseSummaryItem(
            title = stringResource(OrdersResourceIds.cartAmountTitle),
            amount = uiPurchaseSummary.cartAmount,
        )
        Spacer(Modifier.height(8.dp))
        // Each optional row carries its own trailing 8dp spacer, so a hidden row leaves no extra
        // gap and visible rows stay 8dp apart whichever ones are shown.
        if (uiPurchaseSummary.showGiftWrappingFees) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.giftWrappingFeesTitle),
                amount = uiPurchaseSummary.giftWrappingFees,
            )
            Spacer(Modifier.height(8.dp))
        }
        // With showPrimeDeliveryDiscount on, the delivery amount turns primary-coloured and
        // originalDeliveryChargePrice is drawn struck through before it. With it off, the amount
        // uses onSurface and no original price is drawn.
        PurchaseSummaryItem(
            title = stringResource(OrdersResourceIds.deliveryChargesTitle),
            amount = uiPurchaseSummary.deliveryCharges,
            amountColor =
                if (uiPurchaseSummary.showPrimeDeliveryDiscount) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
            showStrikeThrough = uiPurchaseSummary.showPrimeDeliveryDiscount,
            originalAmount = uiPurchaseSummary.originalDeliveryChargePrice
        )
        Spacer(Modifier.height(8.dp))
        // Delivery discount, coupon, wallet balance and previous debt rows all use negativeContent
        // for their amount.
        if (uiPurchaseSummary.showDeliveryDiscount) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.deliveryDiscountTitle),
                amount = uiPurchaseSummary.deliveryDiscount,
                amountColor = MaterialTheme.colorScheme.negativeContent
            )
            Spacer(Modifier.height(8.dp))
        }
        // vatRate reaches the vatTitle format argument through its own toString(), so the rate's
        // text depends on that value's default rendering, not on any number formatting here.
        if (uiPurchaseSummary.showVat) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.vatTitle,
                    uiPurchaseSummary.vatRate.toString()),
                amount = uiPurchaseSummary.vat
            )
            Spacer(Modifier.height(8.dp))
        }
        if (uiPurchaseSummary.showCouponDiscount) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.couponDiscountTitle),
                amount = uiPurchaseSummary.couponDiscount,
                amountColor = MaterialTheme.colorScheme.negativeContent
            )
            Spacer(Modifier.height(8.dp))
        }
        if (uiPurchaseSummary.showWalletDiscount) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.walletBalanceTitle),
                amount = uiPurchaseSummary.walletBalance,
                amountColor = MaterialTheme.colorScheme.negativeContent
            )
            Spacer(Modifier.height(8.dp))
        }
        // Cashback is the only row that uses positiveContent for its amount.
        if (uiPurchaseSummary.showCashback) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.cashbackTitle),
                amount = uiPurchaseSummary.cashback,
                amountColor = MaterialTheme.colorScheme.positiveContent
            )
            Spacer(Modifier.height(8.dp))
        }
        if (uiPurchaseSummary.showPreviousDebt) {
            PurchaseSummaryItem(
                title = stringResource(OrdersResourceIds.previousDebtTitle),
                amount = uiPurchaseSummary.previousDebt,
                amountColor = MaterialTheme.colorScheme.negativeContent
            )
            Spacer(Modifier.height(8.dp))
        }
        // The divider marks the end of the line items and the start of the total.
        PikDivider(Modifier.fillMaxWidth())
        // Together with the next spacer, this gives a 16dp gap between the divider and the total
        // row.
        Spacer(Modifier.height(8.dp))
        Spacer(Modifier.height(8.dp))
        // The total uses a bold labelLarge amount in the primary colour. isPrimeOrder only adds
        // the info icon beside the title and does not change the amount.
        PurchaseSummaryItem(
            title = stringResource(OrdersResourceIds.totalAmountTitle),
            titleStyle = MaterialTheme.typography.labelMedium,
            amount = uiPurchaseSummary.totalAmount,
            amountStyle = MaterialTheme.typography.labelLarge.copy(
                fontWeight = FontWeight.Bold),
            amountColor = MaterialTheme.colorScheme.primary,
            showInfoIcon = uiPurchaseSummary.isPrimeOrder
        )
        // The TIN line is skipped when it is blank or only the "-" placeholder
        if (uiPurchaseSummary.tin.isNotBlank() && uiPurchaseSummary.tin != "-") {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(OrdersResourceIds.tinLabel, uiPurchaseSummary.tin),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Lays out one row in this order: title, optional info icon, a flexible gap, an optional
 * struck-through original amount, then the amount. The default styles and colours read
 * MaterialTheme, so they resolve from the theme active where the row is composed.
 */
@Composable
fun PurchaseSummaryItem(
    title: String,
    titleStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    amount: String,
    amountStyle: TextStyle = MaterialTheme.typography.labelMedium,
    amountColor: Color = MaterialTheme.colorScheme.onSurface,
    showStrikeThrough: Boolean = false,
    originalAmount: String? = null,
    showInfoIcon: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = titleStyle
        )
        if (showInfoIcon) {
            Spacer(Modifier.width(8.dp))
            LoadImage(
                resourceId = DrawableResources.infoIcon,
                modifier = Modifier.size(20.dp)
            )
        }
        // The weighted spacer takes the row's leftover width, which pushes the amounts toward the
        // trailing edge.
        Spacer(Modifier.weight(1f))
        // If showStrikeThrough is true but originalAmount is null, an empty text and the 4dp gap
        // are still drawn.
        if (showStrikeThrough) {
            // The original amount reuses amountStyle with a line-through in the muted
            // onSurfaceVariant colour; amountColor applies only to the current amount.
            Text(
                text = originalAmount ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = amountStyle.copy(textDecoration = TextDecoration.LineThrough)
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = amount,
            color = amountColor,
            style = amountStyle
        )
    }
}
