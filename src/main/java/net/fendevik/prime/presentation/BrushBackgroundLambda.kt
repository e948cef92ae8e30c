package net.fendevik.prime.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.prime.presentation.components.PrimePlanShimmer

/**
 * Renders the Prime plan shimmer with the given brush.
 */
class BrushBackgroundLambda(private val viewModel: PrimeViewModel) {

 @Composable
 fun renderBrush(brush: Brush) {
  // Subscription status is read on each recomposition, so the shimmer follows state changes.
  PrimePlanShimmer(brush, viewModel.subscriptionStateHolder.value.isSubscribed)
 }
}
