/*
 * Wraps the reorder actions in a vertical expand animation tied to the enclosing column. It shows
 * them only when the reorder feature flag is on, the view model has resolved reorder availability
 * to a non-null value, and the order is either not a partner order or already received by the
 * partner.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.OrderDetails

internal class ReceiptVisibilityContent(
    private val model: OrderDetailsViewModel,
    private val details: OrderDetails,
    private val columnScope: ColumnScope,
    private val readyState: MutableState<RequestUiState>,
    private val cancelState: MutableState<RequestUiState>,
)
{
    @Composable
    fun LazyItemScope.renderReceiptVisibility() {
        columnScope.AnimatedVisibility(
            visible =
                FeatureFlags.isReorderEnabled()
                        && model.reorderAvailable.value != null
                        && (!details.isPartnerOrder || details.partnerOrderReceived),
            enter = expandVertically(
                animationSpec = tween(600)
            )
        ) {
            // A new OrderActionsContent is built each time this block is composed.
            with(OrderActionsContent(model, readyState, cancelState)) {
                renderActions()
            }
        }
    }
}
