/*
 * Shows images loaded from a URL with Coil, plus a circular story avatar with an animated ring.
 * The first overload takes the image loader from the current Android context and passes it to the
 * second, which maps optional drawable resource ids to painters and hands everything to
 * AsyncImage. StoryImage builds on the first overload: it sizes a box to hold the image and
 * border, puts the circle-clipped image first, and draws a ring over it in a layer rotated by an
 * animated angle.
 */
package net.fendevik.core.ui.sharedcomponent.images

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.imageLoader
import net.fendevik.core.ui.ImageDefaults

@Composable
fun FendevikRemoteImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    error: Int? = ImageDefaults.errorImage,
    placeholder: Int? = ImageDefaults.placeholderImage,
    contentScale: ContentScale = ContentScale.FillWidth
) {
    // Reading LocalContext lets callers skip passing a loader; Coil's context.imageLoader
    // extension supplies the app-wide one.
    val context = LocalContext.current
    FendevikRemoteImage(
        modifier = modifier,
        imageUrl = imageUrl,
        error = error,
        placeholder = placeholder,
        contentScale = contentScale,
        imageLoader = context.imageLoader
    )
}

/**
 * Takes an explicit ImageLoader so callers can pick the loader instead of the one tied to the
 * context.
 */
@Composable
fun FendevikRemoteImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    error: Int? = ImageDefaults.errorImage,
    placeholder: Int? = ImageDefaults.placeholderImage,
    contentScale: ContentScale = ContentScale.FillWidth,
    imageLoader: ImageLoader
) {
    // A null resource id gives a null painter, so AsyncImage gets no placeholder or error image
    // for that state.
    val placeholderPainter = placeholder?.let { painterResource(it) }
    val errorPainter = error?.let { painterResource(it) }

    // The content description is null, so accessibility services get no label for this image.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholderPainter,
        error = errorPainter,
        contentScale = contentScale
    )
}

@Composable
fun StoryImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    isSeen: Boolean,
    error: Int? = ImageDefaults.errorImage,
    placeholder: Int? = ImageDefaults.placeholderImage,
    contentScale: ContentScale = ContentScale.FillWidth,
    borderWidth: Dp = 4.dp,
    imageSize: Dp = 64.dp,
    durationMillis: Int = 2000, // Animation duration in ms
    onClick: (() -> Unit)? = null,
) {
    // The box must fit the image plus the border on both sides; with the defaults that is 64 + 4 ×
    // 2 = 72 dp.
    val totalSize = imageSize + borderWidth * 2

    // Create infinite rotation animation for unseen stories only
    val rotation = if (!isSeen) {
        // Linear easing with Restart turns the angle 360 degrees every durationMillis at a steady
        // speed, so the default 2000 ms gives 180 degrees per second.
        val infiniteTransition = rememberInfiniteTransition(label = "rotation")
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "borderRotation"
        )
    } else {
        // A seen story gets a fixed 0 state, so rotation.value has the same type in both branches
        // and the ring stays still.
        remember { mutableFloatStateOf(0f) }
    }

    // The image is placed first and the ring second, so the ring is drawn on top of the image.
    Box(
        modifier = modifier.size(totalSize),
        contentAlignment = Alignment.Center
    ) {
        // Image placed in the center
        FendevikRemoteImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .clickable(enabled = onClick != null) { onClick?.invoke() },
            imageUrl = imageUrl,
            error = error,
            placeholder = placeholder,
            contentScale = contentScale,
        )

        // Border around the image
        Box(
            modifier = Modifier
                .size(totalSize)
                .graphicsLayer { rotationZ = rotation.value }
        ) {
            // The sweep gradient is centred in the canvas, so turning the layer spins the colour
            // pattern around the ring. Seen stories use two equal colours, which gives a solid
            // ring.
            Canvas(modifier = Modifier.fillMaxSize()) {
                val gradient = if (isSeen) {
                    // Seen: Single color
                    Brush.sweepGradient(
                        listOf(Color.DarkGray, Color.DarkGray)
                    )
                } else {
                    // Unseen: Multi-color gradient
                    Brush.sweepGradient(
                        listOf(
                            Color.Gray,
                            Color.Transparent,
                            Color.Green,
                            Color.Gray,
                        )
                    )
                }

                // drawCircle's default radius is half the smaller side of the canvas, so the
                // stroke is centred on the edge of the 72 dp box.
                drawCircle(
                    brush = gradient,
                    style = Stroke(width = borderWidth.toPx())
                )
            }
        }
    }
}
