/*
 * Adds a pulsing translucent white gradient behind content, as a loading placeholder. An infinite
 * transition moves a value from 0 to 1000 and back, and the gradient's end point follows that
 * value.
 */
package net.fendevik.core.ui.sharedcomponent.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun Modifier.shimmer(): Modifier {
    val transition = rememberInfiniteTransition("")
    // Because the repeat mode is Reverse, the value goes from 0 to 1000 in 1000 ms and back in
    // another 1000 ms, so each full cycle takes two seconds.
    val translate = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = ""
    )
    // Gradient offsets are in pixels, so the band covers a fixed distance along the diagonal,
    // whatever the element's size.
    val background = Brush.linearGradient(
        colors = listOf(
            Color.White.copy(0.6f),
            Color.White.copy(0.2f),
            Color.White.copy(0.6f),
        ),
        start = Offset(0f, 0f),
        end = Offset(translate.value, translate.value)
    )

    return this.background(brush = background)
}
