/*
 * Renders one menu item as a full-width clickable column. The column holds a logo that Coil loads
 * asynchronously, the item's name if it has one, and its price followed by its currency. A click
 * passes menuItemId to onClick, and nothing happens when that id is null.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.onPrimary
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.searchresults.data.remote.model.response.MenuItem

@Composable
fun MenuItem(item: MenuItem, onClick: (String) -> Unit) {
    // SpaceBetween and horizontal centering stack the pieces down the middle. The price Text later
    // overrides this with start alignment.
    Column(
        verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
            .fillMaxWidth()
            .clickable { item.menuItemId?.let { id -> onClick(id) } }
        ) {

        // The logo is cropped to fill a fixed 114x64dp box with 8dp corners. The same drawable
        // serves as both placeholder and error image, so the box shows it until a logo loads or
        // when loading fails.
        AsyncImage(
            model = item.menuLogo,
            contentDescription = null,
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 5.dp)
                .size(
                    width = 114.dp, height = 64.dp
                )
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(id = DrawableIds.drawableSmallL3),
            error = painterResource(id = DrawableIds.drawableSmallL3),
            contentScale = ContentScale.Crop
        )
        item.menuItemName?.let {
            Text(
                text = it,
                color = surfaceDark,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                modifier = Modifier.width(124.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Price and currency are joined with a space, so 12.5 and "EUR" give "12.5 EUR". The 10dp
        // start padding and Alignment.Start pin it to the left, unlike the centered logo and name.
        Text(
            text = "${item.price} ${item.currency}",
            modifier = Modifier
                .padding(10.dp, 4.dp, 0.dp, 0.dp)
                .align(Alignment.Start),
            color = onPrimary,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
        )

    }

}
