/*
 * Draws one menu entry as a tappable vertical card: an image loaded asynchronously and cropped to
 * a rounded box, an optional one-line name, and a price line. A tap reports the item's id to the
 * caller.
 */
package net.fendevik.searchresults.presentation.components

import net.fendevik.core.theme.currentFontFamily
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

import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.searchresults.data.remote.model.response.MenuItem

/**
 * onClick gets item.id; when the id is null the card still renders but tapping it does nothing.
 */
@Composable
fun MenuItem(
    item: MenuItem,
    onClick: (String) -> Unit,
) {
    // Children are centered horizontally; only the price text overrides this with its own start
    // alignment.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { item.id?.let { onClick(it) } },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes before size and clip, so the 5 dp gap sits outside the rounded 114 by 64
        // dp box. The placeholder drawable is shown while loading and also on error, so the box
        // still shows an image when loading fails.
        AsyncImage(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .size(width = 114.dp, height = 64.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            model = item.image,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.item_placeholder),
            error = painterResource(R.drawable.item_placeholder)
        )
        // With a null name no text is emitted, and the price sits directly under the image.
        if (item.name != null) {
            // At 124 dp it is 10 dp wider than the image, and longer names are cut to one line
            // ending in an ellipsis.
            Text(
                text = item.name,
                modifier = Modifier.width(124.dp),
                color = AppColors.primaryText(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Price and currency are joined with one space, so a price of 12.5 with currency USD reads
        // "12.5 USD".
        Text(
            modifier = Modifier
                .padding(start = 10.dp, top = 4.dp)
                .align(Alignment.Start),
            text = "${item.price} ${item.currency}",
            color = AppColors.secondaryText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily
        )
    }
}
