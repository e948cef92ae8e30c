package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A small badge/tag composable used to highlight a Restaurant.
 *
 * @param modifier Layout modifiers.
 * @param id The drawable resource ID for the tag image.
 */
@Composable
fun RestaurantTag(
    modifier: Modifier = Modifier,
    id: Int
) {
    // Height is fixed at 28 dp, and FillBounds stretches the image to whatever width the caller's
    // modifier gives, so the drawable's aspect ratio is not kept.
    Image(
        painter = painterResource(id),
        contentDescription = "", // Decorative
        modifier = modifier.height(28.dp),
        contentScale = ContentScale.FillBounds
    )
}
