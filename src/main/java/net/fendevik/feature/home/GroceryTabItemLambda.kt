/*
 * Draws an error row for a lazy list: a full-width, centred RestaurantsListErrorView for
 * uiState.homeScreenError whose two callbacks send home events through onAction.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class GroceryTabItemLambda(
    val onAction: (HomeEvent) -> Unit,
    val uiState: HomeScreenState
) {
    @Composable
    fun renderGroceryItem(scope: LazyItemScope) {

        scope.run {
            Box(Modifier.fillParentMaxWidth(), Alignment.Center) {
                RestaurantsListErrorView(uiState.homeScreenError,
                    { emitRetryAction(onAction) }) { emitBothActions(onAction) }
            }
        }
    }

    private fun emitRetryAction(onAction: (HomeEvent) -> Unit) {
        onAction(RetryHomeEvent)
    }

    /**
     * The secondary action sends RetryHomeEvent before ErrorSecondaryActionEvent, so a receiver
     * always sees the retry first.
     */
    private fun emitBothActions(onAction: (HomeEvent) -> Unit) {
        onAction(RetryHomeEvent)
        onAction(ErrorSecondaryActionEvent)
    }
}
