/*
 * Draws a bundled drawable resource as a purely decorative image that fills the width by default.
 */
package net.fendevik.core.ui.sharedcomponent.images

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * A local drawable with no content description.
 */
@Composable
fun FendevikImage(
    modifier: Modifier = Modifier,
    resId: Int,
    contentScale: ContentScale = ContentScale.FillWidth,
) {
    // With a null content description, accessibility services skip the image; size and clipping
    // come only from the caller's modifier.
    Image(painter = painterResource(resId), contentDescription = null, modifier = modifier, contentScale = contentScale)
}
