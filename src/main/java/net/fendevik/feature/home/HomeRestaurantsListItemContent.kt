/*
 * Lazy-list item content, invoked within a LazyItemScope, that shows only the restaurants shimmer
 * placeholder.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object HomeRestaurantsListItemContent {

    @Composable
    operator fun LazyItemScope.invoke() {
        RestaurantsShimmerContent()
    }
}
