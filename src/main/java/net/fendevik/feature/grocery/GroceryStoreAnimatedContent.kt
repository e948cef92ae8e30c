/*
 * Draws the store screen's cart button, centred in the given box with theme padding, and shows the
 * cart count and total from the screen state. A click first emits a navigate-to-cart action for
 * the restaurant held in selectedItemState, then calls onNavigate with GroceryNavigationTarget.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction

/** Cart button shown inside the store screen's box while it is visible. */
class GroceryStoreAnimatedContent(
    private val boxScope: BoxScope,
    private val item: GroceryStoreScreenState,
    private val onAction: (NavigationAction) -> Unit,
    private val selectedItemState: MutableState<Any?>,
    private val onNavigate: (GroceryNavigationTarget) -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.RenderItemRow() {
        // align is a BoxScope-only modifier, so the chain must be built inside with(boxScope). The
        // padding is applied before the alignment.
        val modifier = with(boxScope) {
            Modifier.padding(
            start = EvolvTheme.spacing.horizontal,
            top = EvolvTheme.spacing.top,
            end = EvolvTheme.spacing.horizontal,
            bottom = EvolvTheme.spacing.bottom
        ).align(
            Alignment.Center
        )
        }
        // Remembered against its inputs, so recomposition reuses the same click lambda until one
        // of them changes.
        val onClick = remember(onAction, selectedItemState, onNavigate) {
            { handleSelection(onAction = onAction, onNavigate = onNavigate, selectedItemState = selectedItemState) }
        }
        CartButtonContent(
            cartItemsCount = item.cartItemsCount,
            cartTotalPrice = item.cartTotalPrice,
            modifier = modifier,
            onClick = onClick,
        )
    }
}

/** Opens the cart for the selected restaurant and then navigates. */
private fun handleSelection(
        onAction: (NavigationAction) -> Unit,
        onNavigate: (GroceryNavigationTarget) -> Unit,
        selectedItemState: MutableState<Any?>,
    ) {
        // Requires selectedItemState to hold a UiRestaurant. A null or any other type makes this
        // cast throw, and then onNavigate is never reached.
        onAction(NavigationAction.NavigateToCartScreen(selectedItemState.value as UiRestaurant))
        // Runs only after the cart action has been dispatched.
        onNavigate(GroceryNavigationTarget)
    }
