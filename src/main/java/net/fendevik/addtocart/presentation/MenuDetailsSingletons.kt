package net.fendevik.addtocart.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.addtocart.presentation.components.ItemDetailsShimmer
import net.fendevik.menu.presentation.components.MenuItemShimmer

// Composable lambdas of the menu details screen that capture nothing.
internal object MenuDetailsSingletons {
    /**
     * Shows both shimmers in this order with the same argument.
     */
    val contentSlot: @Composable (Brush) -> Unit = {
        MenuItemShimmer(it)
        ItemDetailsShimmer(it)
    }
    /**
     * Renders nothing.
     */
    val placeholderSlot: @Composable () -> Unit = {}
}
