/*
 * Draws a full-width, 44dp-high tappable row with a gradient brush behind it that can be turned
 * 180 degrees. The row holds an icon, a bold title that takes the spare width, and a red round
 * count badge. The caller's modifier comes before the fixed sizing, clipping, click handling and
 * background drawing. The badge shows only for a positive number.
 */
package net.fendevik.sidemenu.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.addFifthWidthModifier

@Composable
fun Coupon1MilButton(
    number: Int,
    isRotated: Boolean,
    @DrawableRes iconSrc: Int,
    title: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The clip comes before clickable and drawBehind, so the press ripple and the gradient both
    // stay inside the 8dp rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                onClick()
            }
            .drawBehind {
                // Turning 180 degrees about the centre of the draw area reverses the gradient's
                // direction and still covers the whole row, while 0 keeps the brush as defined.
                val rotation = if (isRotated) 180f else 0f

                rotate(rotation) {
                    drawRect(brush = ThemeColors.brushGradient)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is also the image's accessibility description.
        Image(
            painter = painterResource(id = iconSrc),
            contentDescription = title,
            modifier = Modifier
                .padding(start = 12.dp)
                .size(20.dp)
        )
        // weight(1f) gives the title all width left after the icon and badge, which pushes the
        // badge to the row's end.
        Text(
            text = title,
            style = TextStyle(
                color = ThemeColors.textPrimary,
                fontSize = 14.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp
            ),
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
        )
        // Zero and negative counts hide the badge. For example, 3 shows "3" and 0 shows nothing.
        if (number > 0){
            // Padding is applied before background, so the red circle is drawn inside the 12dp end
            // inset and the inset stays clear.
            Text(
                text = number.toString(),
                modifier = Modifier
                    .padding(
                        end = 12.dp
                    )
                    .background(
                        color = ThemeColors.red,
                        shape = CircleShape
                    ).addFifthWidthModifier(),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
