/*
 * Renders a restaurants list item as its error view, wiring the primary action to the item click
 * with NoArgs and passing retry straight through.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.RestaurantsListItemContent(
    itemState: HomeException,
    onItemClick: (NoArgs) -> Unit,
    onRetry: () -> Unit
) {
    RestaurantsListErrorView(
        itemState,
        onPrimaryClick = { onItemClick(NoArgs) },
        onRetry = { onRetry() }
    )
}
