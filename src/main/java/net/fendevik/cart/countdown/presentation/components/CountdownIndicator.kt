/*
 * Draws a circular countdown: the time string as bold text, with a faint full-circle track and an
 * animated progress arc painted behind it. The caller passes time and progress as lambdas.
 * Progress is animated into a float State, and the draw helper reads that State on each frame and
 * turns it into the arc's sweep.
 */
package net.fendevik.cart.countdown.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors

@Composable
fun CountdownIndicator(
    time: () -> String,
    progress: () -> Number,
    indicatorSize: Dp = 300.dp,
    trackColor: Color = ThemeColors.primary.copy(alpha = 0.2f),
    progressColor: Color = ThemeColors.primary,
    textColor: Color = ThemeColors.primary,
    trackStrokeWidth: Float = 40f,
    progressStrokeWidth: Float = 40f,
) {
    // Animates toward the latest progress value using the standard progress-indicator spec. The
    // value is expected to be a fraction in 0..1 because it is multiplied by 360 degrees when
    // drawn.
    val progressAnimate = animateFloatAsState(
        targetValue = progress().toFloat(),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = ""
    )

    Column(
        modifier = Modifier
            .size(indicatorSize)
            .drawBehind {
                // The State itself is passed and read only inside drawBehind, so each animation
                // frame redraws the arcs without recomposing the Column.
                drawProgressArcs(
                    trackStrokeWidth,
                    trackColor,
                    progressStrokeWidth,
                    progressColor,
                    progressAnimate
                )
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = time(),
            color = textColor,
            fontSize = 45.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

private fun readProgress(state: State<Float>): Float {
    return state.value
}

private fun DrawScope.drawProgressArcs(
    trackStrokeWidth: Float,
    trackColor: Color,
    progressStrokeWidth: Float,
    progressColor: Color,
    progressAnimate: State<Float>,
) {
    // The arcs are drawn 25% larger than the layout bounds, centred on them.
    val arcSize = 1.25f
    val arcOffset = Size(
        width = size.width * arcSize,
        height = size.height * arcSize,
    )

    // A negative offset centres the enlarged arc. With 400 px bounds the arc is 500 px wide and
    // starts at -50, so it overhangs each edge by 50 px.
    val startOffsetX = (size.width - arcOffset.width) / 2
    val startOffsetY = (size.height - arcOffset.height) / 2

    val startArcOffset = Offset(x = startOffsetX, y = startOffsetY)

    // The track is drawn first so the progress arc paints over it. Both arcs share the same bounds
    // and start angle.
    drawArc(
        color = trackColor,
        startAngle = 250f,
        sweepAngle = 360f,
        useCenter = false,
        topLeft = startArcOffset,
        size = arcOffset,
        style = Stroke(
            width = trackStrokeWidth,
            cap = StrokeCap.Round
        )
    )

    // For example, an animated value of 0.25 sweeps 90 degrees clockwise from 250 degrees, where
    // angles are measured clockwise from three o'clock.
    val sweepAngle = 360f * readProgress(progressAnimate)

    drawArc(
        color = progressColor,
        startAngle = 250f,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = startArcOffset,
        size = arcOffset,
        style = Stroke(
            width = progressStrokeWidth,
            cap = StrokeCap.Round
        )
    )
}
