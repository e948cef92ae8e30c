package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.presentation.customer.orders.componentes.OrderProductItems
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem.UiOrderProductItem

/**
 * The order's products and its note. Written from its one caller (OrderDetailsLayout): the first commit
 * holds only compiled pieces of it (ProductsAndNoteSectionSingletons and its text and tooltip singletons),
 * so the products are shown with the orders list's product row.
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
        if (showNotes) {
            Text(text = orderNotes, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
