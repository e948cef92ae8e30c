package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * The venue's logo, loaded from its URL (already sized by the mapper) into the caller's bounds;
 * the restaurant placeholder shows while it loads.
 */
@Composable
fun restaurantLogoElement(imageUrl: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = imageUrl,
        placeholder = painterResource(id = net.fendevik.R.drawable.restaurant_placeholder),
        contentDescription = null,
        modifier = modifier,
    )
}
