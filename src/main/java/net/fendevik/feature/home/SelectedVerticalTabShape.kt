/*
 * Draws a selected-tab highlight: a baseline with a raised, round-cornered box that slides
 * sideways under animation, a shadow behind the box, an optional border, and caller content placed
 * from the same pixel values. The internal composable measures its area with BoxWithConstraints
 * and hands its parameters by position to the class. The class's invoke converts dp to pixels,
 * resolves start and end for the layout direction, animates the x-offset, draws on a Canvas
 * through drawSelectedTab and then places the content.
 */
package net.fendevik.feature.home

import android.graphics.Path
import android.graphics.RectF
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path as ComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Sizes are stored as unitless floats, either raw dp values or fractions, and become pixels only
 * in invoke, using the current density.
 */
class SelectedVerticalTabShape(
    private val heightFraction: Float,
    private val alignment: BoxAlignment,
    private val color: ComposeColor,
    private val hasBorder: Boolean,
    private val borderColor: ComposeColor,
    private val shape: @Composable BoxScope.() -> Unit,
    private val startInset: Float,
    private val shadowRadius: Float,
    private val cornerRadius: Float,

    private val startOffset: Dp?,
    private val startOffsetFraction: Float,
    private val endOffset: Dp?,
    private val endOffsetFraction: Float,
    private val endInset: Float
) {
    /**
     * Reads the scope's constraints, so it must run inside BoxWithConstraints with bounded
     * constraints; an unbounded side yields Constraints.Infinity, and every position derived from
     * it becomes huge.
     */
    @Composable
    operator fun invoke(p1: BoxWithConstraintsScope) {
        val localDensity = LocalDensity.current
        val maxWidth = p1.constraints.maxWidth.toFloat()
        val maxHeight = p1.constraints.maxHeight.toFloat()
        val shadowRadiusPx = with(localDensity) { shadowRadius.dp.toPx() }
        val startOffsetPx = with(localDensity) { startInset.dp.toPx() }
        val cornerRadiusPx = with(localDensity) { cornerRadius.dp.toPx() }

        // An explicit startOffset wins; otherwise the value is a fraction of maxWidth, e.g. 0.33 ×
        // 1000 px = 330 px. The end fallback below is a fraction of maxHeight instead.
        val startOffsetPx1 = startOffset?.let { with(localDensity) { it.toPx() } }
            ?: (startOffsetFraction * maxWidth)
        val endOffsetPx = endOffset?.let { with(localDensity) { it.toPx() } }
            ?: (endOffsetFraction * maxHeight)
        // Derived from the height, e.g. 1.0 × 200 px = 200 px; it is passed on as boxWidth and
        // becomes drawSelectedTab's offsetLeft, the y of the baseline.
        val totalWidth = heightFraction * maxHeight
        val endInsetPx = with(localDensity) { endInset.dp.toPx() }

        // Start and end are mirrored for right-to-left layouts
        val direction = LocalLayoutDirection.current
        val box = when (alignment) {
            BoxAlignment.Start -> if (direction == LayoutDirection.Rtl) BoxAlignment.End else BoxAlignment.Start
            BoxAlignment.Center -> BoxAlignment.Center
            BoxAlignment.End -> if (direction == LayoutDirection.Rtl) BoxAlignment.Start else BoxAlignment.End
        }

        val boxSize = endInsetPx
        // Target x for the box's left edge. With maxWidth 1000 px, startOffsetPx1 330 px and
        // endInsetPx 4 px, Start gives 4, Center gives (1000 − 330) / 2 = 335 and End gives 1000 −
        // 330 − 4 = 666.
        val xAnimation = when (box) {

            BoxAlignment.Start -> boxSize
            BoxAlignment.Center -> (maxWidth - startOffsetPx1) / 2
            BoxAlignment.End -> maxWidth - startOffsetPx1 - endInsetPx
        }

        // On first composition the value starts at the target. Later changes of xAnimation run a
        // tween from the current value, so an alignment change slides the box instead of jumping.
        val animatedOffsetX by animateFloatAsState(
            targetValue = xAnimation,
            animationSpec = tween(easing = LinearOutSlowInEasing),
            label = "boxAnimation"
        )

        // boxStart is the box's right edge, left edge plus startOffsetPx1 (335 + 330 = 665).
        // boxEnd is a y value, e.g. 200 − 50 = 150 with endOffsetPx 50.
        val boxStart = animatedOffsetX + startOffsetPx1
        val boxEnd = totalWidth - endOffsetPx
        val boxWidth = totalWidth

        // Arguments go by position: drawSelectedTab's boxStart receives boxEnd and its boxEnd
        // receives boxStart. maxY gets endOffsetPx, cornerRadius the startInset pixels,
        // shadowRadius cornerRadiusPx and endInsetPx shadowRadiusPx. offsetLeft gets boxWidth and
        // shapeOffsetPxEnd gets maxWidth.
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = {
                drawSelectedTab(
                    boxEnd,
                    boxStart,
                    endOffsetPx,
                    startOffsetPx,
                    cornerRadiusPx,
                    color,
                    hasBorder,
                    borderColor,
                    shadowRadiusPx,
                    animatedOffsetX,
                    boxWidth,
                    maxWidth,
                    this
                )
            }
        )

        // Placed after the Canvas so it draws on top, at (animatedOffsetX, boxEnd) with size
        // startOffsetPx1 × endOffsetPx. It therefore follows the same animation as the drawn box.
        SelectedTabShapeContent(
            animatedOffsetX,
            boxEnd,
            localDensity,
            startOffsetPx1,
            endOffsetPx,
            shape
        )
    }

    companion object {

        /**
         * Draw the selected tab shape on the canvas
         * @param boxStart Top y-coordinate of the tab box
         * @param boxEnd End x-coordinate of the tab box
         * @param maxY Height used for the shadow rectangle
         * @param cornerRadius Radius of the corners
         * @param shadowRadius Radius of the shadow
         * @param color Color of the tab
         * @param hasBorder Whether a border is drawn around the shape
         * @param borderColor Color of the border
         * @param endInsetPx Stroke width of the border
         * @param animatedOffsetX Animated x-offset of the shape
         * @param offsetLeft Y-coordinate of the bottom line
         * @param shapeOffsetPxEnd X-coordinate where the bottom line ends
         * @param ctx DrawScope context
         */
        private fun drawSelectedTab(
            boxStart: Float,
            boxEnd: Float,
            maxY: Float,
            cornerRadius: Float,
            shadowRadius: Float,
            color: ComposeColor,
            hasBorder: Boolean,
            borderColor: ComposeColor,
            endInsetPx: Float,
            animatedOffsetX: Float,
            offsetLeft: Float,
            shapeOffsetPxEnd: Float,
            ctx: DrawScope
        ) {
            // The fill is transparent. The framework paint carries a translucent black shadow
            // layer blurred by 1.5 × shadowRadius and shifted by −shadowRadius / 3 on y, which
            // moves it upward.
            val paintShadow = Paint().apply {
                this.color = ComposeColor.Transparent
            }
            paintShadow.asFrameworkPaint().apply {
                isAntiAlias = true
                setShadowLayer(
                    shadowRadius * 1.5f,
                    0f,
                    -(shadowRadius / 3f),
                    android.graphics.Color.argb(38, 0, 0, 0)
                )
            }

            // Spans the box horizontally and runs down from boxStart by maxY / 1.5, e.g. maxY 50
            // px gives about 33.3 px.
            val tabRect = RectF(
                animatedOffsetX,
                boxStart,
                boxEnd,
                boxStart + ((maxY / 1.5f))
            )

            // Shadow path
            val path = Path().apply {
                // Android reads the eight radii as x/y pairs for top-left, top-right, bottom-right
                // and bottom-left, so zeroing entries 4 to 7 squares the bottom corners.
                val radii = FloatArray(8) { cornerRadius }
                radii[4] = 0f // bottom-right
                radii[5] = 0f
                radii[6] = 0f // bottom-left
                radii[7] = 0f
                addRoundRect(tabRect, radii, Path.Direction.CW)
            }
            ctx.drawIntoCanvas { canvas ->
                canvas.nativeCanvas.drawPath(path, paintShadow.asFrameworkPaint())
            }

            // Runs along the baseline y = offsetLeft and turns up through a concave curve into the
            // box's left side. It rounds the top corners at y = boxStart, comes down the right
            // side and flares back onto the baseline up to shapeOffsetPxEnd.
            val mainPath = ComposePath().apply {
                moveTo(0f, offsetLeft)
                lineTo(animatedOffsetX - cornerRadius, offsetLeft)
                quadraticTo(
                    animatedOffsetX,
                    offsetLeft,
                    animatedOffsetX,
                    offsetLeft - cornerRadius
                )
                lineTo(animatedOffsetX, boxStart + cornerRadius)
                quadraticTo(
                    animatedOffsetX,
                    boxStart,
                    animatedOffsetX + cornerRadius,
                    boxStart
                )
                lineTo(boxEnd - cornerRadius, boxStart)
                quadraticTo(
                    boxEnd,
                    boxStart,
                    boxEnd,
                    boxStart + cornerRadius
                )
                lineTo(boxEnd, offsetLeft - cornerRadius)
                quadraticTo(
                    boxEnd,
                    offsetLeft,
                    boxEnd + cornerRadius,
                    offsetLeft
                )
                lineTo(shapeOffsetPxEnd, offsetLeft)
            }
            // The path stays open. Filling closes it back to (0, offsetLeft), while the stroke
            // below, centred on the path, traces only the drawn segments.
            ctx.drawPath(
                path = mainPath,
                color = color
            )
            if (hasBorder) {
                ctx.drawPath(
                    path = mainPath,
                    color = borderColor,
                    style = Stroke(width = endInsetPx)
                )
            }
        }
    }
}

/** Where the selected tab's box sits along the tab row (mirrored in right-to-left layouts). */
enum class BoxAlignment { Start, Center, End }

/**
 * The selected tab's raised box, drawn over the full width of the tab row and sliding to
 * [alignment]. With isSelected the box gets a border in unselectedColor.
 */
@Composable
internal fun SelectedVerticalTabShape(
    modifier: Modifier = Modifier,
    selectedColor: ComposeColor = ComposeColor.White,
    unselectedColor: ComposeColor = ComposeColor.Black,
    topCornerRadius: Dp = 16.dp,
    bottomCornerRadius: Dp = 4.dp,
    alignment: BoxAlignment = BoxAlignment.Center,
    curveWidth: Float = 0.33f,
    curveHeight: Float = 0.25f,
    shadowElevation: Dp = 20.dp,
    startOffset: Dp? = null,
    endOffset: Dp? = null,
    borderWidth: Dp = 2.dp,
    isSelected: Boolean = true,
    curveDepth: Float = 1.0f,
    content: @Composable BoxScope.() -> Unit
) {
    BoxWithConstraints(modifier = modifier) {
        // Parameters go by position into the constructor: curveDepth becomes heightFraction,
        // isSelected hasBorder, bottomCornerRadius startInset, shadowElevation shadowRadius and
        // topCornerRadius cornerRadius. curveWidth and curveHeight become the start and end
        // fractions, and borderWidth becomes endInset. Dp values pass as their raw .value.
        SelectedVerticalTabShape(
            curveDepth, alignment, selectedColor, isSelected, unselectedColor, content, bottomCornerRadius.value,
            shadowElevation.value, topCornerRadius.value, startOffset, curveWidth, endOffset, curveHeight,
            borderWidth.value
        ).invoke(this)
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
    // absoluteOffset is not mirrored for right-to-left layouts, so right-to-left handling comes
    // only from the BoxAlignment swap in invoke. toInt drops fractional pixels.
    Box(
        modifier = Modifier
            .absoluteOffset { IntOffset(offsetX.toInt(), offsetY.toInt()) }
            .size(width = with(density) { width.toDp() }, height = with(density) { height.toDp() }),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
