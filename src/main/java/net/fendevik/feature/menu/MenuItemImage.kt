/*
 * Shows a menu item's image loaded from a URL through FendevikRemoteImage. The same drawable
 * serves as the placeholder while loading and as the fallback on error.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

@Composable
fun MenuItemImage(
    modifier: Modifier,
    image: String,
    contentScale: ContentScale,
) {
    val placeHolder = R.drawable.ic_menu_image_place_holder
    FendevikRemoteImage(
        modifier = modifier,
        imageUrl = image,
        placeholder = placeHolder,
        error = placeHolder,
        contentScale = contentScale
    )
}
