/*
 * Draws a full-width horizontal placeholder row of eight shimmer items. The row is padded by theme
 * spacing on the start, top and end only, and the items are spaced by the medium step.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun PromotionalBannersShimmer() {
    val spacing = EvolvTheme.spacing
    val contentPadding = PaddingValues(
        start = spacing.small,
        top = spacing.medium,
        end = spacing.small,
    )

    LazyRow(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(spacing.medium),
    ) {
        // The count is fixed at eight whatever the screen width; LazyRow composes off-screen items
        // only when they scroll into view.
        items(8) {
            with(PromotionalBannersShimmerItem) { Content() }
        }
    }
}
