/*
 * Loads the logo model string into a 38dp image with 6dp rounded corners, placed inside an 80dp
 * padded box at the corner or edge the caller's alignment picks.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

@Composable
fun PrimeRestaurantLogo(
    logo: String,
    alignment: Alignment,
) {
    // rotate(180f) turns the drawing of the whole box and its image, so the image shows upside
    // down and an alignment such as TopStart lands at the bottom-end corner on screen.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 10.dp)
            .size(80.dp)
            .rotate(180f),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .size(38.dp)
                .align(alignment),
            model = logo,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
    }
}
