/*
 * Renders one tappable menu card that shows the item image with an optional tag overlay, a row
 * with the name and price, and a currency line below. The caller passes the price already
 * formatted and a click callback that receives the same MenuItem shown on the card.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.onBackground
import net.fendevik.core.theme.ThemeColors.onPrimary
import net.fendevik.core.theme.ThemeColors.secondary
import net.fendevik.menudetails.presentation.components.MenuTags
import net.fendevik.newmenupage.domain.model.MenuItem

/**
 * The click modifier comes after the padding, so the outer 10dp/4dp margin around the card does
 * not respond to taps.
 */
@Composable
fun MenuListItem(
    menuItem: MenuItem,
    priceWithCurrency: String,
    onItemClick: (MenuItem) -> Unit
) = Card(
    shape = RoundedCornerShape(8.dp),
    backgroundColor = Color.White,
    modifier = Modifier
        .padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp)
        .clickable { onItemClick(menuItem) }
        .fillMaxWidth(),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // aspectRatio(2f) makes the image area half as tall as it is wide. A 320dp-wide card gives
        // a 160dp-tall area. The Box stacks the tags on top of the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f)
        ) {
            // The same drawable is used while the image loads and when loading fails, so the card
            // is never left without a picture. FillWidth scales the image to the card width and
            // keeps its proportions.
            AsyncImage(
                model = menuItem.image,
                placeholder = painterResource(id = R.drawable.fendevik_place_holder),
                error = painterResource(id = R.drawable.fendevik_place_holder),
                contentDescription = menuItem.name,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                    ),
            )
            // Tags are composed only when there is at least one. They sit over the image at the
            // bottom-left corner because they are declared after the image.
            if (menuItem.tags.isNotEmpty()) {
                MenuTags(
                    tagList = menuItem.tags,
                    modifier = Modifier.align(
                        alignment = Alignment.BottomStart
                    ),
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The name is capped at the screen width divided by 1.4. On a 360dp screen that is
            // about 257dp, which leaves room for the price. It can wrap to two lines, and any text
            // beyond that is cut off.
            Text(
                text = menuItem.name,
                maxLines = 2,
                color = onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = currentFontFamily,
                modifier = Modifier
                    .widthIn(max = LocalConfiguration.current.screenWidthDp.div(1.4).dp)
            )
            // This weighted spacer takes up all leftover width, which pushes the price to the end
            // of the row.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // The price stays on a single line and ends in an ellipsis if it does not fit.
            Text(
                text = priceWithCurrency,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                color = onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
            )
        }
        // The currency is shown as a separate smaller line in the secondary color, independent of
        // the text in the price row.
        Text(
            text = menuItem.currency,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            color = secondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
    }
}
