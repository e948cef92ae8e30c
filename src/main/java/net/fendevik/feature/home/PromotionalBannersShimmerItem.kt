/*
 * Draws a rounded, shimmering placeholder box used in place of a promotional banner while items
 * load.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.shimmer.shimmer

internal object PromotionalBannersShimmerItem {
    @Composable
    fun LazyItemScope.Content() {
        // The shape is clipped before shimmer is applied, so the shimmer is drawn only inside the
        // venus shape.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = EvolvTheme.shapes.venus)
                .size(
                    width = 96.dp,
                    height = 128.dp,
                )
                .shimmer(),
        )
    }
}
