/*
 * Holds composable lambdas as single shared values, so callers get the same instance each time.
 * Two draw the shimmer placeholders with a given brush, and two draw nothing.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.newmenupage.presentation.components.CategoriesShimmer
import net.fendevik.newmenupage.presentation.components.MenuItemShimmer

object ComposableSingletons {
    val categoriesShimmerLambda: @Composable (Brush) -> Unit = { CategoriesShimmer(it) }

    val menuItemShimmerLambda: @Composable (Brush) -> Unit = { MenuItemShimmer(it) }

    val emptyComposable: @Composable () -> Unit = {}

    val emptyComposableAlt: @Composable () -> Unit = {}
}
