/*
 * Renders an order's item list as a lazy-list entry: an expandable card titled with a formatted
 * order count, whose body is an OrderItemsSection given every value this class holds. The class
 * only stores its constructor arguments and forwards them. The MutableState holders are created by
 * the caller, so any reads or writes the section makes act on that shared state.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.ExpandableCartItemsCard
import net.fendevik.core.HomeActivity
import net.fendevik.orderdetail.domain.model.OrderDetails

class OrderCountItem(
    private val details: OrderDetails,
    private val model: OrderDetailsViewModel,
    private val expandedState: MutableState<Boolean>,
    private val detailsExpandedState: MutableState<Boolean>,
    private val menuExpandedState: MutableState<Boolean>,
    private val sheetVisibleState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val activity: HomeActivity?,
    private val selectedItemState: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.renderOrderCount() {
        // The string resource is formatted with details.orderCount as its argument, so the title
        // is rebuilt from the current details on each recomposition.
        ExpandableCartItemsCard(
            stringResource(
                StringResourceIds.order_count_title,
                details.orderCount
            )
        ) {
            OrderItemsSection(
                details,
                model,
                expandedState,
                detailsExpandedState,
                menuExpandedState,
                sheetVisibleState,
                scope,
                activity,
                selectedItemState
            )
        }
    }
}
