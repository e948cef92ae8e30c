package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.shimmer.shimmer

/**
 * Loading placeholder of the banner carousel (the decompiled Java composable of
 * BannersShimmer.kt, in Kotlin: Java cannot call the Dp-taking padding).
 */
@Composable
fun RenderBannersShimmer() {
    Box(
        Modifier.fillMaxWidth().aspectRatio(2.0f)
            .padding(EvolvTheme.spacing.large)
            .clip(EvolvTheme.shapes.neptune)
            .shimmer()
    )
}
