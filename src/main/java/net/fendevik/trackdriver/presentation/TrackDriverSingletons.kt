/*
 * Keeps three shared composable lambdas, and each draws a shimmer placeholder with the brush it is
 * given.
 */
package net.fendevik.trackdriver.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.trackdriver.presentation.components.ContactInfoShimmer
import net.fendevik.trackdriver.presentation.components.DriverInfoShimmer

internal object TrackDriverSingletons {
  internal val lambda1: @Composable (Brush) -> Unit = {
    DriverInfoShimmer(it)
  }

  /**
   * Same body as lambda1, but a separate instance.
   */
  internal val lambda2: @Composable (Brush) -> Unit = {
    DriverInfoShimmer(it)
  }

  internal val lambda3: @Composable (Brush) -> Unit = {
    ContactInfoShimmer(it)
  }
}
