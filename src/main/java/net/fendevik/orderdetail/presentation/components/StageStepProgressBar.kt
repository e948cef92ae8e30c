/*
 * Draws a horizontal step indicator: a full-width canvas behind the content draws stepCount − 1
 * line segments, and a row places one icon slot per step on top of them. Line brush and optional
 * dash effect are chosen per segment from its step index. Step renders one step marker as layered
 * circles, with a pulsing dot when enabled and a check image when selected.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import net.fendevik.R
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.AppColors

@Composable
fun StageStepProgressBar(
    stepCount: Int,
    brush: (currentStep: Int) -> Brush,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 1.dp,
    pathEffect: ((currentStep: Int) -> PathEffect?)? = null,
    icon: @Composable (currentStep: Int) -> Unit
) {
    Box(modifier, Alignment.Center) {
        // Drawn behind the step icons
        Canvas(Modifier.fillMaxWidth().zIndex(-1f)) {
            val w = size.width
            val h = size.height
            val centerY = h / 2
            // Each step owns an equal slice of the width, and its centre sits at gap/2 + k·gap,
            // matching where SpaceAround centres equal-width row children; for example, w = 300
            // and 3 steps gives segments 50→150 and 150→250.
            val gap = w / stepCount
            var startX = gap / 2
            // Connects the centres of neighbouring steps
            for (step in 0..<stepCount - 1) {
                val endX = startX + gap
                drawLine(
                    brush = brush(step),
                    start = Offset(startX, centerY),
                    end = Offset(endX, centerY),
                    strokeWidth = strokeWidth.toPx(),
                    pathEffect = pathEffect?.invoke(step)
                )
                startX = endX
            }
        }
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceAround, Alignment.CenterVertically) {
            repeat(stepCount) {
                // Each icon is wrapped in a centring Box, so several children emitted by the icon
                // overlap at one centre instead of being laid out in sequence.
                Box(Modifier, Alignment.Center) {
                    icon(it)
                }
            }
        }
    }

}

@Composable
fun Step(
    selected: Boolean,
    enabled: Boolean,
) {
    val color = if (enabled) AppColors.stepActiveColor() else Color.Gray
    // The radius is in pixels, not dp, and swings between 5 and 28 over 1000 ms after a 100 ms
    // delay, then reverses.
    val animatedValue by rememberInfiniteTransition().animateFloat(
        initialValue = 5f,
        targetValue = 28f,
        animationSpec = infiniteRepeatable(
            tween(1000, 100, LinearEasing),
            RepeatMode.Reverse
        )
    )
    val checkedIcon = ImageVector.vectorResource(
        if (AppConfig.isLoading)
            R.drawable.ic_leap_checked
        else
            R.drawable.ic_checked_circle
    )

    Box(
        Modifier
            .clip(CircleShape)
            .background(AppColors.stepOuterColor())
            .size(28.dp)
    )
    // Inside a centring parent, this 27 dp disc over the 28 dp one leaves a half-dp outer ring.
    Box(
        Modifier
            .clip(CircleShape)
            .background(AppColors.stepInnerColor())
            .size(27.dp)
    )
    // The canvas has no size, so the dot is centred on the canvas's own position and is drawn only
    // when enabled.
    Canvas(Modifier) {
        if (enabled)
            drawCircle(
                color = color,
                radius = animatedValue
            )

    }
    if (selected) {
        // The check image is drawn without a content description.
        Box(
            Modifier
                .clip(CircleShape)
                .size(37.dp)
        ) {
            Image(checkedIcon, null)
        }
    }
}
