/*
 * Supplies lazy list item content that shows only the no-results view.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val EmptyRestaurantsListItem: @Composable LazyItemScope.() -> Unit = {
    NoResultsView()
}
