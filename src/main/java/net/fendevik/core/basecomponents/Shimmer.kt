/*
 * Builds an animated diagonal gradient brush for shimmer placeholders and hands it to a
 * caller-supplied composable, which decides what to paint with it.
 */
package net.fendevik.core.basecomponents

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun BaseShimmer(
    shimmerType: @Composable (shimmerBrush: Brush) -> Unit,
) {
    // The outer stops use 0.6 alpha and the middle stop uses 0.2, which gives a paler band inside
    // darker gray.
    val gradient = listOf(
        Color.DarkGray.copy(0.6f),
        Color.DarkGray.copy(0.2f),
        Color.DarkGray.copy(0.6f)
    )
    val transition = rememberInfiniteTransition()
    // The value runs from 0 to 1000 over one second and back, forever. At 500 the gradient spans
    // (0,0) to (500,500), and each new value rebuilds the brush.
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(1000, easing = LinearOutSlowInEasing), RepeatMode.Reverse
        )
    )
    val shimmerBrush = Brush.linearGradient(
        gradient, start = Offset.Zero,
        end = Offset(x = translateAnim, y = translateAnim)
    )
    shimmerType.invoke(shimmerBrush)
}
