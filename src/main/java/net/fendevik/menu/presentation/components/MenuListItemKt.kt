/*
 * Renders one menu entry as a tappable card: a 2:1 image loaded from the item's URL, a row with
 * the name and formatted price, and an optional one-line description. MenuViewModel supplies two
 * things: the locale value that sets the name's alignment, and the price string from
 * formatNullablePrice. Tapping inside the card hands the same MenuItem back through onItemClick.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.presentation.viewmodels.MenuViewModel

@Composable
fun MenuListItem(
    menuItem: MenuItem,
    onItemClick: (MenuItem) -> Unit,
    viewModel: MenuViewModel,
) {
    // clickable comes after padding, so the 10dp side gaps and 4dp vertical gaps around each card
    // do not react to taps.
    Surface(
        modifier = Modifier
            .padding(
                start = 10.dp,
                top = 4.dp,
                end = 10.dp,
                bottom = 4.dp,
            )
            .clickable { onItemClick(menuItem) }
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.Transparent,
        elevation = 0.dp,
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
        ) {


            // aspectRatio fixes this box's height to half its width, e.g. a 300dp-wide box gets
            // 150dp, so every card's image area has the same proportions whatever the image's own
            // size.
            Column(
                modifier = Modifier.aspectRatio(2f), // 2:1
            ) {
                // Coil shows the placeholder drawable while loading and the same drawable if the
                // load fails, so a failed image looks like a pending one; FillWidth scales the
                // picture to the box's width.
                AsyncImage(
                    model = menuItem.imageUrl,
                    contentDescription = menuItem.itemName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                    placeholder = painterResource(DrawableIds.imagePlaceholder),
                    error = painterResource(DrawableIds.imagePlaceholder),
                    contentScale = ContentScale.FillWidth
                )
            }


            Spacer(Modifier.height(4.dp))


            Row(
                modifier = Modifier.fillMaxWidth()
            ) {



                // The name is always laid out left-to-right. Alignment then follows the locale:
                // Arabic aligns it to End, any other to Start.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The width cap is the screen width divided by 1.4, e.g. 360dp gives about
                    // 257dp, which keeps room beside the name for the price; longer names wrap to
                    // at most two lines.
                    Text(
                        text = menuItem.itemName,
                        modifier = Modifier
                            .widthIn(
                                max = (LocalConfiguration.current.screenWidthDp / 1.4).dp
                            ),
                        color = ThemeColors.surfaceDark,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = currentFontFamily,
                        textAlign = if (viewModel.localeObservable.value == "ar") TextAlign.End else TextAlign.Start,
                        maxLines = 2,
                    )
                }
                // The weighted spacer is measured after the name and price and takes all the width
                // left over, pushing the price to the row's far edge.
                Spacer(Modifier.weight(1f))

                // The price is held to one line with an ellipsis, so the row's height comes from
                // the name's one or two lines.
                Text(
                    text = viewModel.formatNullablePrice(menuItem.price, menuItem.currency),
                    color = ThemeColors.outline,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(Modifier.height(4.dp))
            // A null description adds no text, leaving only the 4dp spacer below the name row;
            // otherwise the description is cut to one line with an ellipsis.
            menuItem.description?.let {
                Text(
                    text = it,
                    color = ThemeColors.onPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        }
    }
}
