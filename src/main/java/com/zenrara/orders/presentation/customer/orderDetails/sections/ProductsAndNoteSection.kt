package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.presentation.customer.orders.componentes.OrderProductItems
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem.UiOrderProductItem

/**
 * The order's products and its note. Written from its one caller (OrderDetailsLayout): the first commit
 * holds only compiled pieces of it (ProductsAndNoteSectionSingletons and its text and tooltip singletons),
 * so the products are shown with the orders list's product row, each digital product's code in a row of its own.
 */
@Composable
internal fun ProductsAndNoteSection(
    orderItems: List<UiOrderProductItem>,
    orderNotes: String,
    showNotes: Boolean,
    isBrandAction: Boolean,
    onProductItemClicked: (UiOrderProductItem) -> Unit,
    onShowRedemptionInstructionsClick: (UiOrderProductItem) -> Unit,
    onShowRedeemableCodeImageClick: (UiOrderProductItem) -> Unit,
    orderStatus: OrderCustomerStatus?,
) {
    Column(
        modifier = Modifier.padding(horizontal = MaterialTheme.spacing.horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing)
    ) {
        OrderProductItems(items = orderItems, onProductClick = onProductItemClicked)
        orderItems.filter { it.redeemableCode.isNotBlank() }.forEach { item ->
            DigitalProductCode(item, onShowRedemptionInstructionsClick, onShowRedeemableCodeImageClick)
        }
        if (showNotes) {
            Text(text = orderNotes, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * A digital product's code, written around its compiled pieces: tapping the row opens the code's image
 * (DigitalProductSelectableModifier), the copy icon copies the code and the info icon opens the redemption
 * instructions. The row's labels are hidden resources, so it shows the code alone.
 */
@Composable
private fun DigitalProductCode(
    item: UiOrderProductItem,
    onShowRedemptionInstructionsClick: (UiOrderProductItem) -> Unit,
    onShowRedeemableCodeImageClick: (UiOrderProductItem) -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    val selectable = remember(item) { DigitalProductSelectableModifier({ onShowRedeemableCodeImageClick(item) }, item) }
    val copy = remember(item) { DigitalProductCopyIcon { clipboard.setText(AnnotatedString(item.redeemableCode)) } }
    Row(
        modifier = with(selectable) { Modifier.selectableClick() },
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.redeemableCode, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        copy.copyIcon(isCodeRevealed = true)
        if (item.redemptionInstructions.isNotBlank()) {
            Icon(
                painter = painterResource(DrawableResources.infoIcon),
                contentDescription = "instructions",
                modifier = Modifier.size(16.dp).clickable { onShowRedemptionInstructionsClick(item) },
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
