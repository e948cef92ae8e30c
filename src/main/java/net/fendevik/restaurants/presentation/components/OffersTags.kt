/*
 * Draws one offer label as a short row: an optional icon followed by text, with small fixed gaps
 * around them. The selected flag drives a single colour choice. A selected tag draws both the icon
 * tint and the text in the success colour, and an unselected one draws them in the muted colour.
 * Width grows with the label from a minimum, while height stays fixed.
 */
package net.fendevik.restaurants.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors

@Composable
fun OfferTag(
    offer: String,
    @DrawableRes iconRes: Int? = null,
    selected: Boolean = false
) {
    // widthIn sets only a 62dp minimum with no maximum, and the centred arrangement keeps a short
    // label in the middle of that minimum width.
    Row(
        modifier = Modifier
            .widthIn(62.dp)
            .height(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // With an icon, the fixed widths are 4 + 11 + 4 (text padding) + 4 = 23dp besides the
        // text; without one, they are 4 + 4 + 4 = 12dp.
        Spacer(modifier = Modifier.width(4.dp))
        // A null resource leaves a text-only tag; the icon's description is the offer text itself.
        iconRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = offer,
                modifier = Modifier
                    .size(11.dp),
                colorFilter = ColorFilter.tint(
                    color = if (selected) ThemeColors.successColor else ThemeColors.textMuted
                )
            )
        }
        // The text uses the same selected rule as the icon tint, so the two always change colour
        // together.
        Text(
            text = offer,
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
            color = if (selected) ThemeColors.successColor else ThemeColors.textMuted,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically)
        )
        // This closing gap mirrors the leading one, so the content stays balanced at both ends of
        // the row.
        Spacer(modifier = Modifier.width(4.dp))
    }
}
