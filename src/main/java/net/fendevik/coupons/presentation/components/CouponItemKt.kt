/*
 * Draws a coupon card in Compose. CouponItem places CouponContent and CouponItemDuplicator in a
 * row inside a clickable Surface, and ticketShape gives that Surface its outline. CouponContent
 * stacks the title, the description and a formatted date, each drawn by CouponInfoText, with
 * spacers and a dashed line between them. ticketShape hands the work to buildTicketPath, which
 * GenericShape runs again with each measured size, so the notches scale to the card's height.
 */
package net.fendevik.coupons.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.DashedHorizontalLine
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun CouponContent(
    modifier: Modifier = Modifier,
    title: String, description: String,
    date: String,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CouponInfoText(text = title, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(4.dp))
        CouponInfoText(text = description, fontWeight = FontWeight.b.k(), fontSize = 11.sp)
        Spacer(modifier = Modifier.height(2.dp))
        DashedHorizontalLine(ThemeColors.infoColor)
        Spacer(modifier = Modifier.height(2.dp))
        // The date is passed as the format argument of the coupon_date_format string resource, so
        // the text around it comes from that resource.
        CouponInfoText(
            text = stringResource(StringResourceIds.coupon_date_format, date),
            fontWeight = FontWeight.b.k(),
            fontSize = 11.sp,
            color = ThemeColors.onPrimary
        )
    }
}

/**
 * Every call uses currentFontFamily and stops the text at two lines. The color is Color.b.a() when
 * a caller leaves it out.
 */
@Composable
fun CouponInfoText(
    text: String,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    color: Color = Color.b.a()
) =
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = currentFontFamily,
        maxLines = 2
    )

@Composable
fun CouponItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    date: String,
    couponCode: String,
    onClick: () -> Unit = {}
) {
    // remember keeps one Shape instance across recompositions. GenericShape still rebuilds the
    // path for each new size it has to outline.
    val ticketShape = remember {
        ticketShape()
    }
    // Surface clips its content to the ticket shape, so the same notches also cut the Row's own
    // background below.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = ticketShape,
        color = Color.b.i()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.b.i())
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column whatever width is left after CouponItemDuplicator
            // has been measured.
            CouponContent(
                Modifier.weight(1f),
                title = title,
                description = description,
                date = date,
            )
            CouponItemDuplicator(couponCode = couponCode)
        }
    }
}


/**
 * radius is passed straight through as the notch count minus one. The layout-direction argument is
 * ignored, so the shape is the same in right-to-left layouts.
 */
fun ticketShape(radius: Int = 5): Shape =
    GenericShape { size, _ ->
        addPath(
            buildTicketPath(
                size,
                radius,
            ),
        )
    }


// Outlines a ticket with (radius + 1) half-circle notches cut into each side edge.
fun buildTicketPath(
    size: Size,
    radius: Int,
): Path {
    // Each edge is split into radius + 1 equal slots. For example, a height of 120 with radius 5
    // gives holeHeight 20 and holeWidth 4, so the arcs reach 4 units in from the edge. A radius of
    // 0 gives one slot that spans the full height.
    val holeHeight = size.height / (radius + 1)
    val holeWidth = holeHeight / 5
    return Path().apply {
        reset()
        moveTo(0f, 0f)

        // Notches down the left edge
        for (counter in 0..radius) {
            // Each slot is made of two half-ellipses, each in its own half-slot box holeWidth
            // wide. This one sweeps from the box's bottom through its left side to its top, and
            // the next goes from top through its right side to bottom. With forceMoveTo false,
            // arcTo joins each arc's start to the current point with a straight line.
            arcTo(
                rect = Rect(
                    topLeft = Offset(0f, counter * holeHeight),
                    bottomRight = Offset(holeWidth, holeHeight / 2 + counter * holeHeight),
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false,
            )

            arcTo(
                rect = Rect(
                    topLeft = Offset(0f, holeHeight / 2 + counter * holeHeight),
                    bottomRight = Offset(holeWidth, counter * holeHeight + holeHeight),
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false,
            )
        }

        // The last arc ends at x = holeWidth / 2 on the bottom edge, so this step returns to the
        // corner before the bottom side is drawn.
        lineTo(0f, size.height)
        lineTo(size.width, size.height)

        // Notches up the right edge
        for (counter in radius downTo 0) {
            // Walking from bottom to top mirrors the left side. The lower half-slot arc comes
            // first and the upper one second, so each arc starts near where the previous one
            // ended.
            arcTo(
                rect = Rect(
                    topLeft = Offset(size.width - holeWidth, holeHeight / 2 + counter * holeHeight),
                    bottomRight = Offset(size.width, counter * holeHeight + holeHeight),
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false,
            )

            arcTo(
                rect = Rect(
                    topLeft = Offset(size.width - holeWidth, counter * holeHeight),
                    bottomRight = Offset(size.width, holeHeight / 2 + counter * holeHeight),
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 180f,
                forceMoveTo = false,
            )
        }

        // close() then adds the top edge back to the origin, where the outline began.
        lineTo(size.width, 0f)
        close()
    }
}
