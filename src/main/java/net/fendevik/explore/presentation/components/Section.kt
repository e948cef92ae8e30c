/*
 * Draws a rounded, clickable image tile. The image type picks one of two loading paths: an
 * animated image through its own Coil ImageLoader, or a cropped static image with placeholder and
 * error drawables. isEnabled turns on both the click handler and the arrow badge in the
 * bottom-left corner, so a disabled tile is inert and unmarked.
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

import net.fendevik.R

@Composable
fun Section(
    modifier: Modifier,
    onClick: () -> Unit,
    image: String,
    type: net.fendevik.explore.domain.model.Image,
    aspectRatio: Float? = null,
    isEnabled: Boolean
) {
    // A null aspectRatio falls back to 1f, giving a square tile. Because clip comes before
    // clickable, the click ripple is also cut to the 8dp rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .aspectRatio(aspectRatio ?: 1f)
            .clickable(enabled = isEnabled){
                onClick()
            },
    ) {
        // Only GifMedia takes the animated path; every other Image value goes to the static
        // AsyncImage branch.
        if (type == net.fendevik.explore.domain.model.Image.GifMedia) {
            val context = LocalContext.current
            val interestPainter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context).data(image).apply {
                    // Size.ORIGINAL decodes the image at its full pixel size instead of scaling it
                    // to the tile's bounds.
                    size(Size.ORIGINAL)
                }.build(),
                // Animated images: ImageDecoder on API 28+, GifDecoder below
                imageLoader = ImageLoader.Builder(LocalContext.current).components {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(
                            ImageDecoderDecoder.Factory()
                        )
                    } else {
                        add(
                            GifDecoder.Factory()
                        )
                    }
                }.build()
            )
            // No contentScale is set here, so Image's default Fit applies: the animation is
            // letterboxed inside the tile rather than cropped, and nothing is shown while it
            // loads.
            Image(
                painter = interestPainter,
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Crop fills the whole tile. The placeholder shows while loading and the error
            // drawable replaces it if the request fails.
            AsyncImage(
                placeholder = painterResource(R.drawable.restaurant_placeholder),
                error = painterResource(R.drawable.fendevik_place_holder),
                model = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        if (isEnabled) {
            Image(
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .padding(10.dp),
                painter = painterResource(R.drawable.ic_explore_arrow),
                contentDescription = ""
            )
        }
    }

}
