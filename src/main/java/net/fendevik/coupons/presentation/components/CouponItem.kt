/*
 * Draws a tappable coupon card: a white Surface clipped to a rectangle whose left and right edges
 * are scalloped, with the text block at the top-left and CouponItemDuplicator, given the coupon
 * code, at the top-right. CouponContent stacks the title, the description, a dashed divider and
 * the expiry line, and each text goes through CouponInfoText for a shared font and line limit. The
 * outline comes from createZigZagShape, whose GenericShape passes the measured card size to
 * createZigZagPath, so the notches scale with the card's height.
 */
package net.fendevik.coupons.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.basecomponents.DashedHorizontalLine
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun CouponItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    date: String,
    couponCode: String,
    onClick: () -> Unit = {},
) {
    // remember keeps one shape across recompositions. GenericShape builds its path from the size
    // it is given when drawn, so that one instance fits any card size.
    Surface(
        shape = remember { createZigZagShape() },
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            ), color = Color.White
    ) {
        // Both children sit in the same padded Box and can overlap. The content is declared last,
        // so it draws above the code element where they meet.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(10.dp),
        ) {
            CouponItemDuplicator(
                Modifier.align(Alignment.TopEnd),
                couponCode
            )
            CouponContent(
                title = title,
                description = description,
                date = date,
                modifier = Modifier.align(Alignment.TopStart)
            )
        }
    }
}

@Composable
fun CouponInfoText(text: String, fontWeight: FontWeight, size: TextUnit, color: Color = Color.Black) {
    // A long title or description is cut after two lines instead of making the card taller.
    Text(
        text = text,
        color = color,
        fontSize = size,
        fontFamily = AppFonts.fontFamily,
        fontWeight = fontWeight,
        maxLines = 2
    )
}


@Composable
fun CouponContent(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    date: String
) {
    Column(
        modifier = modifier
    ) {
        CouponInfoText(
            text = title,
            fontWeight = FontWeight.Bold,
            size = 14.sp,
        )
        Spacer(modifier = Modifier.height(4.dp))
        CouponInfoText(
            text = description,
            fontWeight = FontWeight.Normal,
            size = 11.sp,
        )
        Spacer(modifier = Modifier.height(2.dp))
        DashedHorizontalLine(
            color = AppColors.textGray()
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The resource string is formatted with date as its argument.
        CouponInfoText(
            text = stringResource(R.string.lbl_this_coupon_expires, date),
            fontWeight = FontWeight.Normal,
            size = 11.sp,
            color = AppColors.red()
        )
    }
}

fun createZigZagShape(waveCount: Int = 5): Shape = GenericShape { size, _ ->
    addPath(createZigZagPath(size, waveCount))
}

// Rectangle outline whose left and right edges are cut by a row of semicircular notches.
fun createZigZagPath(size: Size, waveCount: Int): Path {
    // Example: a card 120 pixels high with waveCount 5 gives waveWidth 20 and waveHeight 4. Each
    // side then gets six 20-pixel bands whose curves reach 4 pixels in from the edge.
    val waveWidth = size.height / (waveCount + 1)
    val waveHeight = waveWidth / 5

    return Path().apply {
        reset()
        moveTo(0f, 0f)
        // Walks the left edge from top to bottom. For i = 2 in the example, the band spans 40 to
        // 60 and splits at bottomCenter 50 into two boxes, each 4 wide.
        for (i in 0..waveCount) {
            val centerY = i * waveWidth
            val leftOvalCenter = Offset(0f, centerY)
            val bottomCenter = centerY + waveWidth / 2

            // Upper box: the arc sweeps clockwise from the bottom of the box (90 degrees), through
            // its left side, to its top. Because forceMoveTo is false, arcTo first draws a
            // straight line from the current point to the start of the arc, which keeps the
            // outline one contour.
            arcTo(
                rect = Rect(
                    topLeft = leftOvalCenter,
                    bottomRight = Offset(waveHeight, bottomCenter)
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false
            )
            // Lower box: the arc runs from the top (270 degrees), through the right side, to the
            // bottom at centerY + waveWidth, where the next band begins.
            arcTo(
                rect = Rect(
                    topLeft = Offset(0f, bottomCenter),
                    bottomRight = Offset(waveHeight, centerY + waveWidth)
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false
            )
        }
        // Joins the end of the last band to the bottom-left corner, then runs straight along the
        // bottom edge.
        lineTo(0f, size.height)
        lineTo(size.width, size.height)
        // Runs bottom to top so the contour keeps going around in one direction. For the same
        // reason, each band draws its lower box before its upper one.
        for (i in waveCount downTo 0) {
            val centerY = i * waveWidth
            val rightOvalCenter = size.width - waveHeight
            val bottomCenter = centerY + waveWidth / 2

            arcTo(
                rect = Rect(
                    topLeft = Offset(rightOvalCenter, bottomCenter),
                    bottomRight = Offset(size.width, centerY + waveWidth)
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false
            )
            arcTo(
                rect = Rect(
                    topLeft = Offset(size.width - waveHeight, centerY),
                    bottomRight = Offset(size.width, bottomCenter)
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false
            )
        }
        // close() returns straight to (0, 0), which forms the top edge.
        lineTo(size.width, 0f)
        close()
    }
}
