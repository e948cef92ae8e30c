/*
 * Holds two composable lambdas as shared constants. The first draws both shimmer placeholders with
 * the same brush, one after the other; the second renders nothing.
 */
package net.fendevik.menudetails.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.menu.presentation.components.MenuItemShimmer

object MenuItemDetailsComposables {
    val itemDetailsScreenLambda1: @Composable (Brush) -> Unit = {
        MenuItemShimmer(it)
        net.fendevik.menudetails.presentation.components.ItemDetailsShimmer(it)
    }
    val itemDetailsScreenLambda2: @Composable () -> Unit = {  }


}
