/*
 * Renders one tappable menu entry as a white rounded card that reports the tapped item back
 * through the click callback. The card stacks three parts vertically: an image banner with
 * optional tag chips laid over it, a row with the item name and the preformatted price, and a
 * one-line description. The image is loaded asynchronously from the item's image source, and a
 * local placeholder drawable is shown until it arrives or if loading fails.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menudetails.presentation.components.MenuTags
import net.fendevik.newmenupage.domain.model.MenuItem

@Composable
internal fun MenuListItem(
    modifier: Modifier = Modifier,
    menuItem: MenuItem,
    priceWithCurrency: String,
    onItemClick: (MenuItem) -> Unit
) {
    // Keying remember on both the item and the callback keeps the same click lambda across
    // recompositions, and a new one is built only when either input changes.
    val onClick = remember(menuItem, onItemClick) { { onItemClick(menuItem) } }
    // Padding is applied before clickable, so the 10dp horizontal and 4dp vertical margin stays
    // outside the touch area and the ripple.
    Surface(
        modifier = modifier
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .clickable(onClick = onClick)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp), // Equivalent to paddingVertical = 8.dp, paddingHorizontal = 8.dp
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The aspect ratio of 2 makes the banner half as tall as it is wide, so a 320dp-wide
            // card gets a 160dp-tall image area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f),
                contentAlignment = Alignment.TopStart
            ) {
                // The same placeholder drawable covers both the loading and error states, so a
                // failed load never leaves an empty gap. FillWidth scales the image to the card
                // width, and only the top corners are rounded.
                AsyncImage(
                    model = menuItem.image,
                    contentDescription = menuItem.itemName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp
                            )
                        ),
                    placeholder = painterResource(id = DrawableIds.menuItemPlaceholder),
                    error = painterResource(id = DrawableIds.menuItemPlaceholder),
                    contentScale = ContentScale.FillWidth,

                    )
                // Tags are drawn only when the list is non-empty. Because they come after the
                // image inside the Box, they are drawn on top of it, anchored to the bottom-left
                // corner.
                if (menuItem.tags.isNotEmpty())
                    MenuTags(
                        modifier = Modifier.align(Alignment.BottomStart),
                        count = 0.0,
                        menuTags = menuItem.tags
                    )


            }
            Spacer(modifier = Modifier.height(4.dp))


            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // The name's width is capped at the screen width divided by 1.4, about 257dp on a
                // 360dp screen, which leaves room for the price. It wraps to at most two lines.
                Text(
                    modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp),
                    text = menuItem.itemName,
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = currentFontFamily,
                    maxLines = 2
                )

                // The weighted spacer takes up all the leftover row width, which pushes the price
                // to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))

                // The price stays on a single line and is cut with an ellipsis if the capped name
                // leaves too little room.
                Text(
                    text = priceWithCurrency,
                    color = ThemeColors.outline,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

            }

            Spacer(modifier = Modifier.height(4.dp))

            // Long descriptions are reduced to one ellipsized line, which keeps the height of
            // every card the same.
            Text(
                text = menuItem.description,
                color = ThemeColors.onPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }
    }
}
