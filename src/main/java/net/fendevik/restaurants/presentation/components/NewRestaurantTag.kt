/*
 * Renders a drawable resource id as a fixed-height tag image, with width and placement left to the
 * caller's modifier.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A badge image drawn 28 dp high, stretched to the given width.
 */
@Composable
fun RestaurantTag(modifier: Modifier = Modifier, icon: Int) {
    // FillBounds scales each axis separately, so the drawable's aspect ratio is not kept.
    Image(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = modifier.height(28.dp),
        contentScale = ContentScale.FillBounds
    )
}
