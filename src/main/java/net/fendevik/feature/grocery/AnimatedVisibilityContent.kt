/*
 * Supplies the content of an animated-visibility block: a full-width FendevikImage drawing
 * GroceryDrawableIds.animatedImage, called as an extension on AnimatedVisibilityScope.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage

internal object AnimatedVisibilityContent {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() = FendevikImage(
        modifier = Modifier.fillMaxWidth(),
        drawable = GroceryDrawableIds.animatedImage
    )
}
