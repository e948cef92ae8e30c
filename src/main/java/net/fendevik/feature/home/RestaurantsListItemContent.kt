package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.RestaurantsListItemContent(
    itemState: RestaurantsListItemState,
    onItemClick: (NoArgs) -> Unit,
    onRetry: () -> Unit
) {
    // Only the error view is drawn, and clicks pass NoArgs rather than item data.
    RestaurantsListErrorView(
        itemState,
        onItemClick = { onItemClick(NoArgs) },
        onRetry = { onRetry() }
    )
}
