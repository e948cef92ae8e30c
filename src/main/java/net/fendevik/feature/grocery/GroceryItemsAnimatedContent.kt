/*
 * Draws the cart button at the bottom centre of the enclosing box, showing the cart item count and
 * total price from the screen state. A click first sends a navigation action to the cart screen
 * carrying the current restaurant, then reports CartOpenedEffect through onAddClick.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction

@Composable
internal fun BoxScope.GroceryItemsAnimatedContent(
    visibilityScope: AnimatedVisibilityScope,
    item: GroceryItemsScreenState,
    onItemClick: (NavigationAction) -> Unit,
    valueState: State<UiRestaurant>,
    onAddClick: (CartOpenedEffect) -> Unit,
) {
    CartButton(
        count = item.cartItemsCount,
        totalPrice = item.cartTotalPrice,
        modifier = Modifier
            .padding(
                start = EvolvTheme.spacing.large,
                top = EvolvTheme.spacing.small,
                end = EvolvTheme.spacing.large,
                bottom = EvolvTheme.spacing.large,
            )
            .align(Alignment.BottomCenter),
        onClick = {
            onItemClick.invoke(
                NavigationAction.NavigateToCartScreen(
                    restaurant = valueState.value,
                ),
            )
            onAddClick.invoke(CartOpenedEffect)
        },
    )
}
