/*
 * Renders the reorder control of the order detail screen from view-model and request state, and
 * sends its click to the view model's reorder call. Both MutableState values are read during
 * composition, so a change in either loading flag recomposes the control.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import net.fendevik.orderdetail.presentation.components.AddOrderToFavouriteCart

internal class OrderActionsContent(
    private val model: OrderDetailsViewModel,
    private val readyState: MutableState<RequestUiState>,
    private val cancelState: MutableState<RequestUiState>,
)
{
    @Composable
    fun AnimatedVisibilityScope.renderActions() {
        // A null availability is treated as not available.
        val isReOrderAvailable = model.reorderAvailable.value ?: false

        val reOrderButtonVisible =
            !readyState.value.isLoading && !cancelState.value.isLoading

        AddOrderToFavouriteCart(
            isReOrderAvailable = isReOrderAvailable,
            reOrderButtonVisible = reOrderButtonVisible,
            onReorderClick = {
                reloadOrder(model)
            },
        )
    }

    companion object {

        private fun reloadOrder(model: OrderDetailsViewModel) {
            model.reorder()
        }
    }
}
