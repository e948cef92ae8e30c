/*
 * Draws the like icon as content for an animated visibility block, sized by a given dimension and
 * faded by values read from a triple of animation state.
 */
package net.fendevik.feature.reels

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

class LikeAnimationOverlayContent(
    private val iconSize: Dp,
    private val animationState: Triple<Boolean, Float, *>
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        val painter = painterResource(R.drawable.ic_like)
        val light = EvolvTheme.colors.icon.inverse.primary
        // When the first flag is false, the theme's inverse primary icon colour is dimmed to 60%
        // alpha; the second value separately sets the alpha of the whole icon.
        val tintColor = if (animationState.first) light else light.copy(alpha = 0.6f)

        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .alpha(animationState.second),
            tint = tintColor
        )
    }
}
