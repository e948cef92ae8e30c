package net.fendevik.feature.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Composable
internal fun SelectedVerticalTabShape(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    borderColor: Color = Color.Black,
    borderWidth: Dp = 2.dp,
    shadowRadius: Dp = 20.dp,
    alignment: VerticalTabAlignment = VerticalTabAlignment.Center,
    heightFraction: Float = 1.0f,
    topCurveFraction: Float = 0.33f,
    bottomCurveFraction: Float = 0.25f,
    startOffset: Dp? = null,
    endOffset: Dp? = null,
    cornerRadius: Dp = 16.dp,
    hasBorder: Boolean = true,
    elevation: Dp = 4.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // fillMaxHeight makes maxHeight the full available height that the fractions below scale
    // against.
    BoxWithConstraints(modifier = modifier.fillMaxHeight()) {
        val density = LocalDensity.current
        val widthPx = constraints.maxWidth.toFloat()
        val fullHeightPx = constraints.maxHeight.toFloat()
        val heightPx = fullHeightPx * heightFraction
        // Center alignment centres the shape vertically, otherwise it sits at the top. Example:
        // full height 100px and heightFraction 0.6 give height 60, top 20, bottom 80.
        val topPx = if (alignment == VerticalTabAlignment.Center) (fullHeightPx - heightPx) / 2f else 0f
        val bottomPx = topPx + heightPx
        val startPx = with(density) { startOffset?.toPx() } ?: 0f
        // endOffset is measured inward from the right edge: width 300px and a 20px endOffset give
        // endPx 280.
        val endPx = widthPx - (with(density) { endOffset?.toPx() } ?: 0f)

        // Radii scale with shape height: 60px gives 19.8px and 15px with the defaults. The two
        // must together stay under heightPx, and each under endPx - startPx, or the arcs overlap.
        val rTopRight = heightPx * topCurveFraction
        val rBottomRight = heightPx * bottomCurveFraction

        Canvas(modifier = Modifier.matchParentSize()) {
            // Straight start edge, rounded top and bottom corners on the end edge
            val path = Path().apply {
                moveTo(startPx, topPx)
                lineTo(endPx - rTopRight, topPx)
                // 270° is the top of the bounding oval; sweeping 90° clockwise to its right side
                // rounds the top-right corner.
                arcTo(
                    rect = Rect(
                        left = endPx - 2 * rTopRight,
                        top = topPx,
                        right = endPx,
                        bottom = topPx + 2 * rTopRight
                    ),
                    startAngleDegrees = 270f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(endPx, bottomPx - rBottomRight)
                // 0° to 90° runs from the oval's right side to its bottom, rounding the
                // bottom-right corner.
                arcTo(
                    rect = Rect(
                        left = endPx - 2 * rBottomRight,
                        top = bottomPx - 2 * rBottomRight,
                        right = endPx,
                        bottom = bottomPx
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(startPx, bottomPx)
                close()
            }

            drawPath(path, color)

            // The border is stroked after the fill so it draws on top; the stroke is centred on
            // the path, so half its width falls outside the shape.
            if (hasBorder) {
                drawPath(path, borderColor, style = Stroke(width = borderWidth.toPx()))
            }
        }

        // The content box covers only the shape's bounds, not the whole canvas.
        SelectedTabShapeContent(
            offsetX = startPx,
            offsetY = topPx,
            density = density,
            width = endPx - startPx,
            height = heightPx,
            content = content
        )
    }
}

// Offsets and sizes are in pixels
@Composable
internal fun SelectedTabShapeContent(
    offsetX: Float,
    offsetY: Float,
    density: Density,
    width: Float,
    height: Float,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .offset { IntOffset(offsetX.toInt(), offsetY.toInt()) }
            .size(width = with(density) { width.toDp() }, height = with(density) { height.toDp() }),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
