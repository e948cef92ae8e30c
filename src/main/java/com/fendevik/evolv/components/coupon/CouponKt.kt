/*
 * Draws a coupon-style card: a box whose rounded outline is notched by four semicircular cutouts
 * down each side, holding an optional title, subtitle and icon. Coupon converts the corner radius
 * and cutout spacing from dp to pixels and hands them to CouponShape through the graphics layer.
 * That shape then asks couponPath for the outline at the measured size. The background is drawn
 * after the clip is set, so it takes the notched outline.
 */
package com.fendevik.evolv.components.coupon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun Coupon(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    backgroundColor: Color = EvolvTheme.colors.surface.accent.value1,
    textColor: Color = EvolvTheme.colors.content.primary.onColor,
    painter: Painter? = null,
    iconTint: Color = EvolvTheme.colors.surface.accent.value2,
) {
    val localDensity = LocalDensity.current
    // Converted to pixels here because CouponShape and couponPath work only with raw floats.
    val radius = with(localDensity) { CouponProperties.instance.cardCornerRadius.toPx() }
    // This is the gap between notches, not the size of a notch; couponPath derives the notch size
    // from the card's height.
    val cutoutSize = with(localDensity) { CouponProperties.instance.cutoutSpacing.toPx() }

    Box(
        modifier = modifier
            .sizeIn(
                CouponProperties.instance.cardHeight,
                CouponProperties.instance.cutoutSize,
                CouponProperties.instance.cardWidth,
                CouponProperties.instance.cutoutSize
            )
            .graphicsLayer {
                // With clip on, everything drawn later in this chain follows the coupon outline,
                // background included. Padding comes after, so the content is inset but still
                // clipped.
                clipToCouponShape(
                    radius,
                    cutoutSize,
                    this
                )
            }.background(backgroundColor)
            .padding(CouponProperties.instance.contentPadding),
        contentAlignment = Alignment.Center
    ) {
        Content(
            title,
            subtitle,
            textColor,
            iconTint,
            painter
        )
    }
}

/**
 * Stacks the title above a box in which the subtitle is centred and the icon sits at the end edge,
 * so the two can overlap when the subtitle is wide. Each part is skipped when its argument is
 * null.
 */
@Composable
private fun Content(
    title: String?,
    subtitle: String?,
    textColor: Color,
    iconTint: Color,
    painter: Painter?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(min = CouponProperties.instance.cardHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let {
            Text(
                text = it,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CouponProperties.instance.titleTextStyle
            )
        }

        Box(
            modifier = Modifier.widthIn(min = CouponProperties.instance.cardHeight),
            contentAlignment = Alignment.Center
        ) {
            painter?.let {
                // The title doubles as the icon's content description, so the icon has none when
                // title is null.
                Icon(
                    painter = it,
                    contentDescription = title,
                    modifier =
                    Modifier
                        .size(CouponProperties.instance.buttonHeight)
                        .align(Alignment.CenterEnd),
                    tint = iconTint
                )
            }
            subtitle?.let {
                // Allowed two lines, unlike the single-line title, and ellipsized past that.
                Text(
                    text = it,
                    modifier = Modifier.align(Alignment.Center),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CouponProperties.instance.paragraphTextStyle
                )
            }
        }
    }
}

/**
 * Without clip set, the layer's shape would only affect its shadow, not cut its content.
 */
private fun clipToCouponShape(radius: Float, cutoutSize: Float, graphicsLayerScope: GraphicsLayerScope) {
    graphicsLayerScope.shape = CouponShape(radius, cutoutSize)
    graphicsLayerScope.clip = true
}

// Combines a rounded rectangle with a path whose left and right edges each carry four semicircular notches.
internal fun couponPath(size: Size, radius: Float, cutoutSpacing: Float): Path {
    // Supplies the rounded corners. The intersection at the end keeps only the area inside both
    // paths.
    val outerRectangle = Path().apply {
        addRoundRect(
            RoundRect(
                size.toRect(),
                CornerRadius(radius)
            )
        )
    }

    val innerPath = Path().apply {
        reset()
        // Four notches and five gaps fill the height: 5 × spacing + 4 × cutoutSize = height, and
        // each notch is a half circle of diameter cutoutSize. Example: height 100 and spacing 4
        // give cutoutSize 20 and radius 10. If 5 × spacing exceeds the height, both values go
        // negative.
        val semiCircleRadius = (size.height - (5 * cutoutSpacing)) / 8
        val cutoutSize = (size.height - (5 * cutoutSpacing)) / 4
        moveTo(x = 0f, y = 0f)
        addRoundRect(
            RoundRect(
                Rect(size.width, 0f, size.width, 0f),
                CornerRadius(radius, radius)
            )
        )

        // Walks down the right edge. With the example numbers, notch i spans 4 + 24i to 24 + 24i,
        // so the notches sit at 4–24, 28–48, 52–72 and 76–96, leaving 4 at the bottom.
        for (i in 0..3) {
            val semiCircleTop = cutoutSpacing + (i * (cutoutSize + cutoutSpacing))
            val semiCircleCenter = semiCircleTop + (cutoutSize / 2)
            lineTo(size.width, semiCircleCenter - semiCircleRadius)

            // Angles run clockwise from the positive x axis. Starting at -90, the top of a circle
            // centred on the right edge, and sweeping -180 passes through the leftmost point to
            // the bottom, bending the notch into the card.
            arcTo(
                rect = Rect(
                    left = size.width - semiCircleRadius,
                    top = semiCircleCenter - semiCircleRadius,
                    right = size.width + semiCircleRadius,
                    bottom = semiCircleCenter + semiCircleRadius
                ),
                startAngleDegrees = -90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )

            lineTo(size.width, semiCircleTop + cutoutSize)
        }

        // Finishes the right side below the last notch, then crosses the bottom edge so the left
        // side starts from below.
        lineTo(size.width, size.height)
        lineTo(0f, size.height)

        // Runs in reverse so the left edge is walked bottom to top, keeping the outline one
        // continuous loop.
        for (i in 3 downTo 0) {
            val semiCircleTop = cutoutSpacing + (i * (cutoutSize + cutoutSpacing))
            val semiCircleCenter = semiCircleTop + (cutoutSize / 2)
            lineTo(0f, semiCircleCenter + semiCircleRadius)

            // Starts at 90, the bottom of a circle centred on x = 0, and sweeps -180 through
            // (radius, centre) to the top, so the left notches also bend inward.
            arcTo(
                rect = Rect(
                    left = -semiCircleRadius,
                    top = semiCircleCenter - semiCircleRadius,
                    right = semiCircleRadius,
                    bottom = semiCircleCenter + semiCircleRadius
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )

            lineTo(0f, semiCircleTop)
        }

        lineTo(0f, 0f)
        close()
    }

    // The notched path cuts the sides while the rounded rectangle trims the corners.
    return Path.combine(PathOperation.Intersect, outerRectangle, innerPath)
}
