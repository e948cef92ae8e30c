/*
 * Holds a composable that draws MenuItemShimmer with the given Brush, used by
 * NewMenuPageComposables.lambda2.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.newmenupage.presentation.components.MenuItemShimmer

internal object NewMenuPageLambda2 {
    val content: @Composable (Brush) -> Unit = {
        MenuItemShimmer(it)
    }
}
