/*
 * Renders the restaurants shimmer content as a list header and does not use the LazyItemScope
 * argument.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object GroceriesListHeaderComposable {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        RestaurantsShimmerContent()
    }
}
