/*
 * Draws a rounded, clickable image tile loaded from the image string, and overlays a badge when
 * the tile is enabled. The Box sets the shape, the aspect ratio and the click handling. The type
 * argument then picks the fill: GifMedia goes through an animated GIF path, and every other type
 * becomes a cropped static image.
 */
package net.fendevik.explore.presentation.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import net.fendevik.DrawableIds

@Composable
fun Section(
    modifier: Modifier,
    onClick: () -> Unit,
    image: String,
    type: net.fendevik.explore.domain.model.Image,
    aspectRatio: Float? = null,
    enabled: Boolean
) {

    // Clipping comes before clickable so the press ripple stays inside the 8dp corners; a null
    // aspectRatio falls back to 1f, a square.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .aspectRatio(aspectRatio ?: 1f)
            .clickable(enabled = enabled, onClick = { onClick() }),
        contentAlignment = Alignment.Center
    ) {

        when (type) {
            // Requests the original full size so frames are not downscaled, and loads through a
            // loader that has a GIF-capable decoder.
            net.fendevik.explore.domain.model.Image.GifMedia -> {
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(image)
                    .size(Size.ORIGINAL)
                    .build()

                val imageLoader = ImageLoader.Builder(context)
                    .components {
                        // ImageDecoderDecoder relies on the platform ImageDecoder added in API 28
                        // (P), so older devices fall back to Coil's GifDecoder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }
                    .build()

                // This path uses Image's default Fit scaling and sets no placeholder or error
                // painter, unlike the static branch.
                Image(
                    painter = rememberAsyncImagePainter(
                        imageRequest,
                        imageLoader = imageLoader
                    ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )

            }

            else -> {
                // Crop fills the tile's aspect ratio and trims whatever overflows the edges.
                AsyncImage(
                    model = image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(id = DrawableIds.imagePlaceholder), // Placeholder image while loading
                    error = painterResource(id = DrawableIds.imageError), // Image to display on error
                    contentScale = ContentScale.Crop
                )
            }
        }



        // The badge is drawn after the image so it sits on top in the top-end corner; disabled
        // tiles get no badge and ignore clicks.
        if (enabled)
            Image(
                painter = painterResource(id = DrawableIds.sectionBadge),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
            )
    }
}
