/*
 * Holds one grid-item lambda that shows the list loading indicator; as an object field, every use
 * shares the same instance.
 */
package com.zenrara.search.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.designSystem.components.ListLoadingIndicator

internal object ComposableSingletons {
  // Grid item that shows the loading indicator
  val lambda: @Composable (LazyGridItemScope.() -> Unit) = { ListLoadingIndicator() }
}
