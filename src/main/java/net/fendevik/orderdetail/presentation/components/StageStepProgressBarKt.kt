/*
 * Draws a horizontal step indicator: a Canvas behind a row of step icons draws connecting lines
 * between the steps, and the caller picks the brush and optional path effect for each gap by its
 * index. StageStepProgressBar lays the icons out with SpaceBetween and calls the icon lambda once
 * for each index. drawProgressSegments splits the canvas width into equal slots and joins their
 * centers. Step emits one step's visuals as sibling layers: two circles, a pulsing circle while
 * active, and an optional finish image.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import net.fendevik.DrawableIds
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors

@Composable
fun StageStepProgressBar(
    segmentCount: Int,
    brush: (Int) -> Brush,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 1.dp,
    pathEffect: ((Int) -> PathEffect?)? = null,
    icon: @Composable (segmentIndex: Int) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Drawn behind the step icons
        Canvas(modifier = Modifier.fillMaxSize().zIndex(-1f)) {
            // Line positions come only from the Canvas size and segmentCount, not from where the
            // Row actually places each icon.
            drawProgressSegments(segmentCount, strokeWidth, brush, pathEffect)
        }

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each icon gets its own centered Box, so the layers that Step emits stack on top of
            // each other.
            repeat(segmentCount) { index ->
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    icon(index)
                }
            }
        }
    }
}

// Draws a line between the centers of each pair of adjacent segments
private fun DrawScope.drawProgressSegments(
    segmentCount: Int,
    strokeWidth: Dp,
    brush: (Int) -> Brush,
    pathEffect: ((Int) -> PathEffect?)? = null,
) {
    val width = size.width
    val height = size.height

    val centerY = height / 2
    // Example: width 300 and 3 segments give slots of 100, so lines run 50→150 (index 0) and
    // 150→250 (index 1).
    val segmentWidth = width / segmentCount

    var startX = segmentWidth / 2
    val strokeWidthPx = strokeWidth.toPx()

    // There is one line per gap between adjacent slots, so a segmentCount of 1 draws nothing.
    for (i in 0 until (segmentCount - 1)) {
        val endX = (startX + segmentWidth)

        // A null pathEffect, or a lambda that returns null, draws a solid line.
        drawLine(
            brush = brush(i),
            start = Offset(startX, centerY),
            end = Offset(endX, centerY),
            strokeWidth = strokeWidthPx,
            pathEffect = pathEffect?.invoke(i)
        )

        // Each line starts where the previous one ended, which keeps the track continuous.
        startX = endX
    }
}

@Composable
fun Step(showIcon: Boolean, isActive: Boolean) {

    val bgColor = if (isActive) ThemeColors.activeStepColor else Color.Transparent

    val infiniteTransition = rememberInfiniteTransition()
    // The radius moves from 5 to 28 pixels and back, repeating forever, with each leg lasting 1000
    // ms after a 100 ms delay.
    val animatedIntValues = infiniteTransition.animateFloat(
        initialValue = 5f,
        targetValue = 28f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                delayMillis = 100,
                easing = FastOutLinearInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ))


    // The icon resource is picked from AppConfig.isLoading during composition.
    val finishIcon = ImageVector.vectorResource(
        if (AppConfig.isLoading) {
            DrawableIds.loadingFinishIcon
        } else {
            DrawableIds.defaultFinishIcon
        }
    )

    // When stacked, this 28 dp red circle sits behind the 27 dp fill circle and shows as a thin
    // outer ring.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(ThemeColors.red)
            .size(28.dp)
    )

    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(ThemeColors.stepFillColor)
            .size(27.dp)
    )

    Canvas(modifier = Modifier) {
        if (isActive) {
            // drawCircle centers on the Canvas, and its radius is in pixels, not dp.
            drawCircle(
                radius = animatedIntValues.value,
                color = bgColor,
            )
        }
    }

    if (showIcon) {
        // This 37 dp box is larger than the circles, so the finish image can extend past them.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(37.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                imageVector = finishIcon,
                contentDescription = null
            )
        }
    }

}
