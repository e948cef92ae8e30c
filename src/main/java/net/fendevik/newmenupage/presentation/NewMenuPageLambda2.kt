package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.p0
import net.fendevik.newmenupage.presentation.components.MenuItemShimmer

internal object NewMenuPageLambda2 {
    /**
     * Shows the menu item shimmer, passing its argument straight through.
     */
    val content: @Composable (p0) -> Unit = {
        MenuItemShimmer(it)
    }
}
