/*
 * Draws the delivery-time row for scheduling: a 12dp gap, then a 45dp white, rounded, outlined bar
 * with the chosen time on the left and a tappable choose action on the right. The caller owns the
 * state. It passes the current title and a callback, and nothing here stores or changes either, so
 * the shown text changes only when the caller recomposes with a new title.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ChoosingScheduleTimesContainer(
    selectedTimeTitle: String,
    onChooseClick: () -> Unit
) {
    // In the bar below, border is chained before background, so the border draws over the white
    // fill and stays visible along the rounded edges.
    Column {
        Spacer(
            modifier = Modifier
                .height(height = 12.dp)
                .fillMaxWidth()
        )

        // Time Info
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 45.dp)
                .border(
                    width = 0.5.dp,
                    color = ThemeColors.errorColor,
                    shape = RoundedCornerShape(size = 10.dp)
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(size = 10.dp)
                )
        ) {
            // Both Rows sit in the same Box, aligned to its start and end. Neither measures the
            // other, so the Box reserves no space between them.
            Row(
                modifier = Modifier.align(alignment = Alignment.CenterStart)
            ) {
                Spacer(modifier = Modifier.width(width = 10.dp))

                // The Row keeps its default top alignment, so this icon centres itself with its
                // own align, while the Text beside it stays top-aligned.
                Image(
                    painter = painterResource(id = DrawableIds.scheduleTimeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(height = 18.dp)
                        .width(width = 18.dp)
                        .align(alignment = Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(color = ThemeColors.surfaceDark)
                )

                Spacer(modifier = Modifier.width(width = 10.dp))

                // ifEmpty swaps in the hint only for an empty string. "" shows the hint, but a
                // title made of spaces is shown as it is, which leaves the text area looking
                // blank.
                Text(
                    text = selectedTimeTitle.ifEmpty { stringResource(id = StringResourceIds.scheduleTimeHint) },
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )
            }

            // Only this Row is clickable. Taps on the time text or its icon on the left do
            // nothing, so the callback fires only from this side of the bar.
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .clickable { onChooseClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = StringResourceIds.chooseScheduleTime),
                    color = ThemeColors.red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.width(width = 5.dp))

                Image(
                    painter = painterResource(id = DrawableIds.chooseTimeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(width = 20.dp)
                        .height(height = 16.dp),
                    colorFilter = ColorFilter.tint(color = ThemeColors.red)
                )

                // This 20dp gap keeps the arrow off the bar's right edge. Because it sits inside
                // the clickable Row, it also counts as part of the tap area.
                Spacer(modifier = Modifier.width(width = 20.dp))
            }
        }
    }
}
