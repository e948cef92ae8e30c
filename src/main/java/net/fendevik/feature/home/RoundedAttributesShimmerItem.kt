/*
 * Draws a shimmering placeholder for one rounded attribute while loading. It is a column 64dp wide
 * with a 64dp square clipped to the neptune shape, a small themed gap, and a 14dp bar standing in
 * for the label.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.shimmer.shimmer

@Composable
internal fun LazyItemScope.RoundedAttributesShimmerItem() {
    Column(
        modifier = Modifier.width(width = 64.dp),
    ) {
        // The square's size is set before clipping, so the neptune shape is cut from the full 64dp
        // square before the shimmer is drawn.
        Box(
            modifier = Modifier
                .size(size = 64.dp)
                .clip(shape = EvolvTheme.shapes.neptune)
                .shimmer(),
        )

        Spacer(
            modifier = Modifier.height(height = EvolvTheme.spacing.small),
        )

        // The padding comes before fillMaxWidth, so the bar fills what remains after 4dp on each
        // side of the 64dp column, which leaves a 56dp shimmer. The padding is horizontal only, so
        // it does not change the 14dp height set above.
        Box(
            modifier = Modifier
                .height(
                    height = 14.dp,
                )
                .padding(horizontal = 4.dp)
                .fillMaxWidth()
                .shimmer(),
        )
    }
}
