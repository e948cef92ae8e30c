/*
 * Holds composable lambdas for the menu details screen in nested objects, so each lambda is
 * created once and then shared.
 */
package net.fendevik.addtocart.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.addtocart.presentation.components.ItemDetailsShimmer
import net.fendevik.menu.presentation.components.MenuItemShimmer

/**
 * Composable lambdas shared by the menu details screen.
 */
internal object ComposableSingletons {
    object MenuDetailsScreenKt {
        /**
         * Draws the menu item shimmer and then the item details shimmer, both with the same brush.
         */
        val lambda1: @Composable (Brush) -> Unit = {
            MenuItemShimmer(it)
            ItemDetailsShimmer(it)
        }
        val lambda2: @Composable () -> Unit = {}
    }
}
