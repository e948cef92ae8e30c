/*
 * Holds three shared composable lambdas: two take a Brush and draw a shimmer placeholder
 * (menu-item and combo-item style), and the third draws nothing.
 */
package net.fendevik.comboaddtocart.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.comboaddtocart.presentation.components.comboItemShimmer
import net.fendevik.menu.presentation.components.MenuItemShimmer

internal object ComposableSingletons {
  val lambda1: @Composable (Brush) -> Unit = {
    MenuItemShimmer(it)
  }

  val lambda2: @Composable (Brush) -> Unit = {
    comboItemShimmer(it)
  }

  val lambda3: @Composable () -> Unit = {

  }
}
