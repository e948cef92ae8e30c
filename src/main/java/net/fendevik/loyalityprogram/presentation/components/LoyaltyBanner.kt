/*
 * Draws the loyalty points card: a 68dp rounded, bordered row with a text column at its start and
 * a 64dp picture at its end. The caller passes only the point count. The title, icon and picture
 * come from app resources, and the colours and font come from the shared theme, so the card
 * restyles with them and keeps no state of its own.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import net.fendevik.R
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun LoyaltyBanner(points: Int) {
    // One shape is shared by the clip and the border, so the fill and the 1dp outline follow the
    // same 8dp corners.
    val shape = RoundedCornerShape(8.dp)
    // Padding comes first, so the 20dp side margins sit outside the clipped, coloured area. The
    // clip must come before the background, or the fill would paint square corners past the
    // border.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 5.dp, end = 20.dp)
            .fillMaxWidth()
            .height(68.dp)
            .clip(shape)
            .background(
                ThemeColors.surfaceLight
            )
            .border(1.dp, ThemeColors.infoColor, shape),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween in the outer row pushes this column to the start and the picture to the
        // end, leaving any spare width between them.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.loyalty_banner_title),
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                    textAlign = TextAlign.Center,
                    lineHeight = 10.sp
                )
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_points),
                    contentDescription = "Points",
                    modifier = Modifier
                        .size(20.8.dp),
                )
                // The count is printed as a plain integer with no grouping, so 12500 shows as
                // "12500" and a negative value keeps its minus sign.
                Text(
                    text = points.toString(),
                    modifier = Modifier.padding(start = 4.dp),
                    style = TextStyle(
                        color = ThemeColors.pointsColor,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
        // Its description reuses the title string, so screen readers announce the picture by the
        // banner title.
        Image(
            painter = painterResource(id = R.drawable.loyalty_banner_image),
            contentDescription = stringResource(id = R.string.loyalty_banner_title),
            modifier = Modifier
                .padding(end = 12.dp)
                .size(64.dp)
        )

    }
}
