/*
 * Draws a full-width banner on the success colour, split into two weighted sections. The left
 * section shows an icon and a sentence built from three string resources, with the caller's
 * savedAmount inserted into the first one. The right section is a single-line tappable label with
 * an arrow that calls onClick. The component keeps no state, so the caller supplies both the
 * already formatted amount and the click handler.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

/**
 * Component to show prime subscription savings
 */
@Composable
fun PrimeSubscription(
    savedAmount: String,
    onClick: () -> Unit,
) {
    // Top alignment only matters when the two inner rows have different heights, for example if
    // the left text wraps. In that case the right label stays at the top instead of being centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.successColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights 6f and 3f add up to 9, so this section gets 6/9, or two thirds, of the row
        // width and the link section gets the remaining third.
        Row(
            modifier = Modifier.weight(6f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it. The null
            // contentDescription makes accessibility services skip the icon.
            Icon(
                painterResource(id = R.drawable.ic_prime),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(4.dp))
            // savedAmount is passed as a format argument to the you_saved resource. The resource
            // string must therefore contain a matching placeholder.
            Text(
                stringResource(R.string.you_saved, savedAmount),
                color = ThemeColors.red,
                fontSize = 14.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(4.dp))
            Text(
                stringResource(R.string.with),
                color = ThemeColors.red,
                fontSize = 14.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(4.dp))
            // No color is given here, so the horizontal gradient brush from red to secondaryColor
            // paints the glyphs across the width of this text.
            Text(
                stringResource(R.string.prime_title),
                style = TextStyle(
                    brush = Brush.horizontalGradient(
                        listOf(
                            ThemeColors.red,
                            ThemeColors.secondaryColor
                        )
                    ),
                ),
                fontSize = 14.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Medium
            )
        }
        // clickable is applied before weight on the whole row, so both the label and the arrow
        // respond to taps.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .weight(3f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is limited to one line and is cut with an ellipsis when a long translation
            // does not fit in the one-third width.
            Text(
                stringResource(R.string.see_benefits),
                color = ThemeColors.red,
                fontSize = 14.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(5.dp))
            Icon(
                painterResource(id = R.drawable.ic_arrow),
                contentDescription = null,
                tint = ThemeColors.red
            )
        }
    }
}
