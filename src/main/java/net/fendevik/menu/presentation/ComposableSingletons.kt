/*
 * Keeps composable lambdas as single shared instances. Two of them draw the category and menu-item
 * shimmer placeholders, and two draw nothing.
 */
package net.fendevik.menu.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.menu.presentation.components.CategoriesShimmer
import net.fendevik.menu.presentation.components.MenuItemShimmer

internal object ComposableSingletons {
    /**
     * The brush argument is passed through unchanged.
     */
    val lambda1: @Composable (Brush) -> Unit =
        {
            CategoriesShimmer(it)
        }
    val lambda2: @Composable (Brush) -> Unit =
        {
            MenuItemShimmer(it)
        }
    val lambda3: @Composable () -> Unit = {
    }
    val lambda4: @Composable () -> Unit = {
    }
}
