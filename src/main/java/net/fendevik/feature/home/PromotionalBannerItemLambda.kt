/*
 * Builds the content for one promotional banner: a remote image fitted inside a fixed 96 by 128 dp
 * box and clipped to the theme's venus shape.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

/**
 * Returns a ColumnScope lambda instead of drawing directly, so callers can pass it as slot
 * content, and the banner's iconUrl is read when that lambda runs.
 */
fun PromotionalBannerItemLambda(
    promotionalBanner: UiCategory,
): @Composable (ColumnScope.() -> Unit) =
    {
        FendevikRemoteImage(
            modifier = Modifier
                .size(width = 96.dp, height = 128.dp)
                .clip(EvolvTheme.shapes.venus),
            imageUrl = promotionalBanner.iconUrl,
            contentScale = ContentScale.Fit
        )
    }
