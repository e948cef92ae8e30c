/*
 * Shows a full-screen, swipeable gallery of product images that opens on the page of a chosen
 * image, with a page indicator at the bottom and a close button at the top end. Each page is a
 * ZoomableImage that supports pinch zoom, pan and double-tap zoom over a blurred copy of the same
 * picture. The gallery and every page share one Boolean state. A page sets it to false while it is
 * zoomed in, which stops the pager from taking horizontal swipes, so a pan moves the image instead
 * of changing the page.
 */
package com.zenrara.branches.presentation.product.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.ui.common.components.slidingIndicator.PikSliderIndicator
import kotlin.math.max
import kotlin.math.min

@Composable
fun ProductPopupImage(
    images: List<String>,
    imageUrl: String,
    onClick: () -> Unit,
) {

    // Shared with each page's ZoomableImage, which writes it; the pager only reads it through
    // userScrollEnabled.
    val isScrollingEnabled = rememberSaveable { mutableStateOf(true) }
    val pagerState = rememberPagerState { images.count() }

    // Runs once on first composition and animates from page 0 to the first index whose URL equals
    // imageUrl; with duplicate URLs the earliest one wins.
    LaunchedEffect(Unit) {
        pagerState.animateScrollToPage(images.indexOf(imageUrl))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1f)
    ) {
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            userScrollEnabled = isScrollingEnabled.value
        ) { page ->
            Box(modifier = Modifier.fillMaxWidth()) {
                // Passes the shared state itself, not its value, so the page can turn paging off
                // and on.
                ZoomableImage(images[page], isScrollingEnabled)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
        ) {

            PikSliderIndicator(
                pagerState = pagerState,
                pageCount = pagerState.pageCount
            )
        }
        // The whole box is the tap target, so the close icon's padding also counts as part of the
        // clickable area.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .clickable(onClick = onClick)
        ) {
            LoadImage(
                resourceId = DrawableResources.ic_close,
                modifier = Modifier
                    .systemBarsPadding()
                    .padding(20.dp),
                contentDescription = "Close"
            )
        }
    }
}

@Composable
fun ZoomableImage(
    imageUrl: String,
    isScrollingEnabled: MutableState<Boolean>
) {
    // Only scale is animated; the offsets below are applied directly, so panning follows the
    // finger without delay.
    val scale = remember { mutableStateOf(1f) }
    // The offsets start at 1f and are reset to 1f, so an unzoomed image always sits at the same
    // spot.
    val offsetX = remember { mutableStateOf(1f) }
    val offsetY = remember { mutableStateOf(1f) }

    // Eases the displayed scale toward the target over 300 ms, so a double-tap jump from 1 to 2
    // grows smoothly.
    val animatedScale = animateFloatAsState(
        targetValue = scale.value,
        animationSpec = tween(
            durationMillis = 300
        ),
        label = ""
    )

    val manipulations = Modifier
        .clip(RectangleShape)
        .fillMaxSize()
        .pointerInput(Unit) {
            // Pinch zoom and pan; the pager stops scrolling while the image is zoomed in
            awaitEachGesture {
                do {
                    // Each event's zoom factor multiplies the scale. A pinch giving 1.5 turns
                    // scale 1 into 1.5, which locks the pager and starts applying the pan.
                    val event = awaitPointerEvent()
                    scale.value *= event.calculateZoom()
                    if (scale.value > 1) {
                        isScrollingEnabled.value = false
                        val pan = event.calculatePan()
                        offsetX.value += pan.x
                        offsetY.value += pan.y
                    } else {
                        // A pinch below 1 snaps back to scale 1 with the offsets reset and paging
                        // on again, so the image never stays smaller than its fitted size.
                        scale.value = 1f
                        offsetX.value = 1f
                        offsetY.value = 1f
                        isScrollingEnabled.value = true
                    }
                } while (event.changes.any { it.pressed })
            }
        }
        .pointerInput(Unit) {
            // Doubles the scale until it reaches 2 or more, then resets to 1. For example, 1
            // becomes 2 and then 1, while 1.5 becomes 3 and then 1.
            detectTapGestures(
                onDoubleTap = {
                    if (scale.value >= 2f) {
                        scale.value = 1f
                    } else {
                        scale.value = 2f * scale.value
                    }
                },
            )
        }

    Box(manipulations) {

        // A cropped, heavily blurred copy fills the whole page behind the fitted image, so the
        // areas left empty by ContentScale.Fit are covered.
        LoadImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .background(MaterialTheme.colorScheme.background)
                .blur(
                    radius = 64.dp,
                    BlurredEdgeTreatment.Unbounded
                ),
            contentScale = ContentScale.Crop
        )

        // The drawn scale is clamped to 0.5–3. A stored scale of 3.8 after a double tap still
        // shows at 3, while panning continues to use the stored offsets.
        LoadImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .graphicsLayer(
                    scaleX = max(0.5f, min(3f, animatedScale.value)),
                    scaleY = max(0.5f, min(3f, animatedScale.value)),
                    translationX = offsetX.value,
                    translationY = offsetY.value
                ),
            contentScale = ContentScale.Fit
        )
    }
}
