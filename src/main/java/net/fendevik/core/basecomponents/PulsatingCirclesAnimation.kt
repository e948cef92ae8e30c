/*
 * Draws a translucent red circle whose radius grows over a repeating one-second cycle, driven by
 * an infinite transition.
 */
package net.fendevik.core.basecomponents

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import net.fendevik.core.theme.ThemeColors

@Composable
fun PulsatingCirclesAnimation() {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The radius runs from 30 to 50 over 1000ms, then RepeatMode.Restart jumps straight back to 30
    // rather than shrinking. These are pixel values in the draw scope, so the on-screen size
    // depends on screen density.
    val radius by infiniteTransition.animateFloat(
        initialValue = 30f, // Start radius of the circle
        targetValue = 50f, // End radius of the circle
        animationSpec = infiniteRepeatable(
            tween(1000),
            RepeatMode.Restart
        ), label = ""
    )

    // Both gradient stops are the same 30%-alpha red, so the fill looks flat whatever the centre
    // or spread. For example, at radius 40 the gradient radius is 80.
    val brush = Brush.radialGradient(
        listOf(ThemeColors.red.copy(alpha = 0.3f), ThemeColors.red.copy(alpha = 0.3f)),
        center = Offset(0f, 0f),
        radius = radius * 2 // Adjust the radius to control the gradient spread
    )

    Box(
        modifier = Modifier
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart

    ) {
        Canvas(
            modifier = Modifier
                .wrapContentSize()
        ) {
            // The circle is centred on the Canvas's own centre, not on the gradient's origin at
            // the top-left corner.
            drawCircle(
                brush = brush,
                radius = radius,
                center = center
            )
        }
    }
}
