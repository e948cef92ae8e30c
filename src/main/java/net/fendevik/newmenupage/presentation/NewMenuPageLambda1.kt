/*
 * Holds a composable that draws CategoriesShimmer with the given Brush, used by
 * NewMenuPageComposables.lambda1.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.newmenupage.presentation.components.CategoriesShimmer

internal object NewMenuPageLambda1 {
    val content: @Composable (Brush) -> Unit = {
        CategoriesShimmer(it)
    }
}
