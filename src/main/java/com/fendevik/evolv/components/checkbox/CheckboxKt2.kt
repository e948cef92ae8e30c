package com.fendevik.evolv.components.checkbox

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.util.lerp
import kotlin.math.max

/** An Evolv checkbox, which allows a user to pick one or more items from a set. */
@Composable
fun Checkbox(
    state: CheckboxProperties.State,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    checked: Boolean = true
) {
    val density = LocalDensity.current
    val startColor = CheckboxProperties.containerColor(state, checked)
    val endColor = CheckboxProperties.borderColor(state, checked)
    // This holds the border width; it is passed to drawRoundedBox.
    val checkmarkStrokeWidth = with(density) { CheckboxProperties.borderWidth.toPx() }
    // This holds the check stroke width; it is passed to drawCheckmark.
    val boxStrokeWidthPx = with(density) { CheckboxProperties.checkStrokeWidth.toPx() }
    val roundedCornerSizePx = with(density) { CheckboxProperties.Shape.toPx() }
    val checkColor = CheckboxProperties.contentColor(state, checked)
    val transition = updateTransition(state, label = "")
    // Drawn portion of the check: animated when leaving or entering Unchecked.
    val checkDrawFraction by transition.animateFloat(
        transitionSpec = {
            if (initialState == CheckboxProperties.State.Unchecked) {
                tween(durationMillis = CheckboxProperties.checkAnimationDuration, delayMillis = 0)
            } else if (targetState == CheckboxProperties.State.Unchecked) {
                tween(durationMillis = CheckboxProperties.uncheckAnimationDuration, delayMillis = 0)
            } else {
                tween()
            }
        }, label = ""
    ) { state ->
        if (state == CheckboxProperties.State.Unchecked) 0f else 1f
    }
    // Morph of the check into the partial dash; jumps instantly when leaving or entering Unchecked.
    val checkCenterGravitationShiftFraction by transition.animateFloat(
        transitionSpec = {
            if (initialState == CheckboxProperties.State.Unchecked) {
                // Coming from Unchecked, the shape jumps to its target at once, so the check is
                // drawn in its final shape from the first frame.
                snap(0)
            } else if (targetState == CheckboxProperties.State.Unchecked) {
                // Going to Unchecked, the shape is held until the erase finishes, then jumps, so a
                // dash being erased never morphs while it shrinks.
                snap(delayMillis = CheckboxProperties.uncheckAnimationDuration)
            } else {
                tween(durationMillis = CheckboxProperties.fadeAnimationDuration)
            }
        }, label = ""
    ) { state ->
        if (state == CheckboxProperties.State.Partial) 1f else 0f
    }
    // Kept across recompositions so the path objects are reused on every frame.
    val checkCache = remember { CheckmarkPaths() }
    Canvas(
        modifier
            .then(
                if (onClick != null) {
                    // The minimum touch target only applies when there is something to click.
                    Modifier.minimumInteractiveComponentSize()
                } else {
                    Modifier
                }
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = checked,
                onClickLabel = null,
                role = null,
                onClick = { onClick?.invoke() }
            )
            .wrapContentSize(Alignment.Center)
            .size(CheckboxProperties.size)
        ) {
        // The box is drawn first so the mark lies on top.
        drawRoundedBox(
            containerColor = startColor,
            borderColor = endColor,
            cornerRadius = roundedCornerSizePx,
            borderWidth = checkmarkStrokeWidth
        )
        drawCheckmark(
            color = checkColor,
            checkProgress = checkDrawFraction,
            partialProgress = checkCenterGravitationShiftFraction,
            strokeWidth = boxStrokeWidthPx,
            paths = checkCache
        )
    }
}

/**
 * Draws a rounded box with stroke to a canvas.
 *
 * @param containerColor The color for the checkbox container.
 * @param borderColor The color for the checkbox border.
 * @param cornerRadius The radius for the rounded corners of the checkbox border.
 * @param borderWidth The width of the checkbox border.
 */
private fun DrawScope.drawRoundedBox(
    containerColor: Color,
    borderColor: Color,
    cornerRadius: Float,
    borderWidth: Float
) {
    // A stroke is centred on its outline, so insetting by half the width keeps the outer edge
    // inside the canvas: for a 20px side and 2px border the outline sits at 1px with size 18,
    // covering 0 to 20.
    val boxStrokeWidth = borderWidth / 2f
    val stroke = Stroke(width = borderWidth)
    val canvasSize = size.minDimension
    // When both colours match, a single fill covers the border too.
    if (containerColor == borderColor) {
        drawRoundRect(
            color = containerColor,
            topLeft = Offset.Zero,
            size = Size(canvasSize, canvasSize),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            style = Fill
        )
    } else {
        // The fill is inset by the full border so it stays under the stroke, and its radius
        // shrinks by the same amount, clamped at zero.
        drawRoundRect(
            color = containerColor,
            topLeft = Offset(borderWidth, borderWidth),
            size = Size(canvasSize - (2 * borderWidth), canvasSize - (2 * borderWidth)),
            cornerRadius = CornerRadius(max(0f, cornerRadius - borderWidth)),
            style = Fill
        )
        drawRoundRect(
            color = borderColor,
            topLeft = Offset(boxStrokeWidth, boxStrokeWidth),
            size = Size(canvasSize - borderWidth, canvasSize - borderWidth),
            cornerRadius = CornerRadius(cornerRadius - boxStrokeWidth),
            style = stroke
        )
    }
}

/**
 * Draws a checkbox check mark to a canvas.
 *
 * @param color The color for the mark.
 * @param checkProgress The progress of the check animation.
 * @param partialProgress The progress of the partial/indeterminate state animation.
 * @param strokeWidth The thickness of the mark.
 * @param paths The paths to draw.
 */
private fun DrawScope.drawCheckmark(
    color: Color,
    checkProgress: Float,
    partialProgress: Float,
    strokeWidth: Float,
    paths: CheckmarkPaths
) {
    val stroke = Stroke(
        width = strokeWidth,
        cap = StrokeCap.Round,
        pathEffect = PathEffect.cornerPathEffect(2f)
    )
    val side = size.minDimension
    // As partialProgress reaches 1 the check flattens into a horizontal dash at mid-height.
    val middleX = lerp(0.4f, 0.5f, partialProgress)
    val middleY = lerp(0.7f, 0.5f, partialProgress)
    val startY = lerp(0.5f, 0.5f, partialProgress)
    val endY = lerp(0.3f, 0.5f, partialProgress)
    with(paths) {
        // The paths are reused between draws, so they must be cleared or segments would pile up.
        checkPath.reset()
        // Coordinates are fractions of the side; at partialProgress 0 the points are (0.3, 0.5),
        // (0.4, 0.7), (0.7, 0.3).
        checkPath.moveTo(0.3f * side, startY * side)
        checkPath.lineTo(middleX * side, middleY * side)
        checkPath.lineTo(0.7f * side, side * endY)
        // The path is left open so its length covers only the two strokes of the check.
        pathMeasure.setPath(checkPath, false)
        pathToDraw.reset()
        // Only the first checkProgress fraction of the length is drawn, so 0 draws nothing and 1
        // draws the whole mark.
        pathMeasure.getSegment(
            startDistance = 0f,
            stopDistance = pathMeasure.length * (checkProgress),
            destination = pathToDraw,
            startWithMoveTo = true
        )
    }
    drawPath(paths.pathToDraw, color = color, style = stroke)
}
