/*
 * Wraps a HomeException and a click callback so a lazy list can render an error view whose retry
 * calls onClick.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RestaurantsListItem(
  private val item: HomeException,
  private val onClick: () -> Unit,
) {

  @Composable
  fun RenderItem(scope: LazyItemScope) {
    RestaurantsListErrorView(
      homeError = item,
      onRetry = { onClick() }
    )
  }

}
