/*
 * Shows a logo that Coil loads asynchronously from the given string, as a 38 dp rounded image
 * inside an 80 dp box. The caller's alignment places it within that box. The whole box is rotated
 * 180 degrees, so the image appears upside down and its on-screen position is mirrored: passing
 * TopStart puts it at the bottom end.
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
fun PrimeRestaurantLogo(logo: String, alignment: Alignment) {
    // rotate comes after size, so the full 80 dp box, including the aligned image, turns around
    // its centre.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 10.dp)
            .size(80.dp)
            .rotate(180f),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null contentDescription leaves the image unlabelled for accessibility services.
        AsyncImage(
            model = logo,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .size(38.dp)
                .align(alignment),
        )
    }
}
