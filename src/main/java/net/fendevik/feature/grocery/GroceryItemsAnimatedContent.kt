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

/**
 * Cart button pinned to the bottom centre of the enclosing Box, inset by the theme's padding on
 * every side.
 */
@Composable
private fun BoxScope.GroceryItemsAnimatedContent(
    visibilityScope: AnimatedVisibilityScope,
    item: GroceryItemsScreenState,
    onItemClick: (NavigationAction) -> Unit,
    valueState: State<UiRestaurant>,
    onAddClick: (CartOpenedEffect) -> Unit,
) {
    CartButtonContent(
        cartItemsCount = item.cartItemsCount,
        cartTotalPrice = item.cartTotalPrice,
        modifier = Modifier
            .padding(
                start = EvolvTheme.spacing.horizontalPadding,
                top = EvolvTheme.spacing.topPadding,
                end = EvolvTheme.spacing.horizontalPadding,
                bottom = EvolvTheme.spacing.bottomPadding,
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
