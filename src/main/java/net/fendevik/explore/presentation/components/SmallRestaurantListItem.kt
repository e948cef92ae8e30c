/*
 * Draws a fixed 120 by 145 dp tappable card for one HomeRestaurant, with a logo area on top and
 * the restaurant name centered below it. The logo loads asynchronously from restaurant.logo and
 * shows a local placeholder until then, and a badge is laid over the logo area only when
 * primeRestaurant is true. Taps anywhere on the card go to onClick, and the card holds no state of
 * its own.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.infoColor
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * Compact card item representing a single restaurant's information.
 *
 * @param restaurant Domain model containing the display logo, name, and prime flag.
 * @param onClick Callback invoked when the item container is tapped.
 */
@Composable
internal fun SmallRestaurantListItem(
    restaurant: HomeRestaurant,
    onClick: () -> Unit
) {
    // clip comes before border and clickable, so the click ripple stays inside the same 8 dp
    // rounded corners the border draws.
    Column(
        modifier = Modifier
            .width(120.dp)
            .height(145.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = infoColor,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding is applied outside the 80 dp size, so this box takes 112 by 98 dp: 4 dp spare on
        // each side of the 120 dp card, and 47 dp of height left for the name.
        Box(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 10.dp
                )
                .size(80.dp), contentAlignment = Alignment.TopStart
        ) {

            // The 70 dp logo is centered in the 80 dp box, leaving a 5 dp margin, and Fit scales
            // the whole image into that square without cropping.
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(shape = RoundedCornerShape(6.dp))
                    .size(70.dp),
                model = restaurant.logo,
                placeholder = painterResource(id = R.drawable.restaurant_logo_placeholder),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            if (restaurant.primeRestaurant) {
                // Drawn after the logo, the 21 dp badge sits over its top-end corner, overlapping
                // 16 dp of the logo past the 5 dp margin.
                Image(
                    contentDescription = null,
                    modifier = Modifier
                        .size(21.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.prime_badge),
                )
            }

        }
        // The 88 dp cap equals the card width minus the box's 16 dp side paddings, so the name
        // lines up with the logo area.
        Text(
            text = restaurant.restaurantName,
            modifier = Modifier
                .widthIn(max = 88.dp)
                .padding(bottom = 8.dp),
            color = surfaceDark,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            maxLines = 2
        )
    }
}
