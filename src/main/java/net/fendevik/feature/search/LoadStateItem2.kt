package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Content of a single load-state item: the append loader or the restaurants shimmer.
internal fun loadStateItem(isAppend: Boolean): @Composable LazyItemScope.() -> Unit = {
    if (isAppend) {
        // Appends show a small loader under loaded rows; otherwise the whole-list shimmer fills
        // the space.
        AppendLoadingItem()
    } else {
        RestaurantsShimmer()
    }
}
