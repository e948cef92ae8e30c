/*
 * Renders one customer order as a tappable card for a list: a header with order number and
 * creation date, a row with the store logo, store name and a colored status label, and a row of
 * the order's products ending in a forward arrow. The composable holds no state and shows only
 * what UiOrderItem carries. Each interaction is passed up through a callback: the card calls
 * onOrderClick, the logo calls onBranchClick, and product taps go through OrderProductItems to
 * onProductClick.
 */
package com.zenrara.orders.presentation.customer.orders.componentes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.zenrara.orders.presentation.customer.orders.color
import com.zenrara.orders.presentation.customer.orders.getLabelRes

@Composable
fun OrderListItem(
    order: UiOrderItem,
    onOrderClick: () -> Unit,
    onBranchClick: () -> Unit,
    onProductClick: (UiOrderItem.UiOrderProductItem) -> Unit
) {
    // The three rows sit 8dp apart; horizontal padding comes from the theme's spacing and vertical
    // padding is zero, so the gap between list items is left to the parent list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.spacing.horizontalPadding,
                vertical = 0.dp
            )
            .noRippleClickable {
                // Card taps call onOrderClick with no ripple; the order is not passed as an
                // argument, so the caller must bind it into the lambda.
                onOrderClick()
            },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Header: order number and date
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // weight(1f) gives the order number all the width the date does not use, which pushes
            // the date to the row's right edge.
            Text(
                text = stringResource(R.string.order_number_format, order.orderId),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )

            // createdOn is shown exactly as stored, so any date formatting must already be done in
            // UiOrderItem.
            Text(
                text = order.createdOn,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Branch image, branch name and order status
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // Modifier order matters: the 1dp border is drawn on the full 52dp box, then 2dp
            // padding insets it, so clip and background act on the inner 48dp (52 − 2 × 2),
            // leaving a gap between border and image.
            LoadImage(
                imageUrl = order.storeLogoUrl,
                modifier = Modifier
                    .size(52.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.border,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(2.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .noRippleClickable {
                        // Like onOrderClick, this callback gets no argument; the caller must know
                        // which store belongs to this card.
                        onBranchClick()
                    }
            )
            Spacer(modifier = Modifier.width(8.dp))

            // The weight keeps the status label at the right end however long the store name is.
            Text(
                text = order.storeName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis
            )
            // Only a digital order (TYPE_TWO) picks the digital wording for the status; every other
            // type gets the delivery text.
            val textRes = order.orderCustomerStatus.orderState.getLabelRes(
                isDigital = order.orderCustomerType.id == OrderCustomerType.TYPE_TWO,
            )
            // The color depends only on the order state, not on the digital flag, so both wordings
            // of a state share one color.
            Text(
                text = stringResource(textRes),
                color = order.orderCustomerStatus.orderState.color,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // Ordered products
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the products fill the row while the arrow keeps its own size;
            // onProductClick is passed through and receives the tapped product.
            OrderProductItems(
                Modifier.weight(1f),
                order.orderProductItems,
                onProductClick
            )
            // The arrow has no click handler of its own, so taps on it reach the card's
            // onOrderClick.
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_arrow_forward),
                contentDescription = "arrow forward",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
