/*
 * Lazy list item content that renders the no-results view within a LazyItemScope.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object LoadingItemContent2 {
    @Composable
    operator fun LazyItemScope.invoke() {
        noResultsFondView()
    }
}
