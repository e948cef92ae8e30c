/*
 * Holds a lazy grid item lambda that draws ShimmerGridItem and ignores the index.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object ShimmerGridItemComposable {
    val content: @Composable LazyGridItemScope.(index: Int) -> Unit = {
        ShimmerGridItem()
    }
}
