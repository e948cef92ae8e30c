/*
 * Builds a diagonal gradient brush with an animated end point and hands it to a caller-supplied
 * composable, which paints its placeholder shapes with it.
 */
package net.fendevik.core.basecomponents

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun BaseShimmer(shimmerType: @Composable (Brush) -> Unit) {
    // Stronger alpha at both ends around a fainter middle forms the light band that sweeps across.
    val colors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )

    val transition = rememberInfiniteTransition()
    // Runs from 0 to 1000 over 1000 ms, then reverses, so the end offset travels from (0,0) to
    // (1000,1000) and back.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(1000, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse
        )
    )

    // Reading translateAnim.value here recomposes this function, and so redraws shimmerType, on
    // every animation frame.
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset.Companion.Zero,
        end = Offset(translateAnim.value, translateAnim.value)
    )

    shimmerType(brush)
}
