/*
 * Shows a horizontally paged carousel of banner images, with one dot per banner below it, and
 * advances the pages on a timer. HomeBanner owns the pager state and a saveable stop flag. A press
 * on any BannerItem sets that flag, which drops the auto-scroll effect from composition and
 * cancels it. A lifecycle ON_START clears the flag again. Dragging the pager also pauses the
 * timer, and DotIndicators marks whichever page the pager currently shows.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import net.fendevik.DrawableIds
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.Banner

/**
 * onPress fires for every press, including one that ends as a tap, so opening a banner also stops
 * auto scrolling. The warning-colored background is visible wherever the image does not cover the
 * rounded box.
 */
@Composable
fun BannerItem(
    item: Banner,
    modifier: Modifier,
    onStopEventStart: () -> Unit,
    onBannerItemClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .height(105.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(ThemeColors.warningColor)
            .pointerInput(Unit) {
                // A press stops the auto scroll; a tap opens the banner only when it is clickable
                detectTapGestures(
                    onPress = { onStopEventStart() },
                    onTap = {
                        if (item.isClickable) {
                            onBannerItemClick()
                        }
                    },
                )
            },
    ) {
        // Shows the placeholder drawable until the URL loads, then crops the image to fill the
        // 105dp box.
        AsyncImage(
            model = item.bannerUrl,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            contentDescription = "",
            placeholder = painterResource(DrawableIds.drawableSmallB),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
fun DotIndicators(selected: Boolean) {
    // With the remote flag on, dots use the icon tint and divider colors; with it off, they use
    // the red and inactive colors.
    val selectedColorBinary = if (selected) ThemeColors.iconTint else ThemeColors.dividerColor
    val selectedColor = if (selected) ThemeColors.red else ThemeColors.inactiveColor
    // The selected dot is 1dp larger, so the current page stands out even when the two colors are
    // close.
    val indicatorSize = if (selected) {
        8.dp
    } else {
        7.dp
    }
    Box(
        modifier = Modifier
            .size(indicatorSize)
            .background(
                color = if (FeatureFlags.isRemoteFeature61) {
                    selectedColorBinary
                } else {
                    selectedColor
                },
                shape = CircleShape
            )
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeBanner(
    banners: List<Banner>,
    autoScrollDurationMillis: Long = 5000,
    autoScroll: Boolean = true,
    onClick: (item: Banner, position: Int) -> Unit,
) {
    // The pager always starts on the first banner, even when the list changes later.
    val pagerState = rememberPagerState(
        initialPage = 0
    )
    val lazyRowState = rememberLazyListState()
    val lifeCycle = rememberLifecycleEvent()
    // True while the user drags the pager, which takes the timer effect out of composition for
    // that time.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Saveable, so a stop caused by a press survives recreation until the next ON_START. It is
    // shared by the press callback and the effect condition below.
    val shouldStopEvent = rememberSaveable { mutableStateOf(false) }

    // Auto scroll through the pages, wrapping back to the first one after the last
    if (isDragged.not() && autoScroll && !shouldStopEvent.value) {
        // Keyed on the banner count, so a change in count restarts the loop. Each restart waits a
        // full interval before the first move.
        LaunchedEffect(banners.size) {
            delay(autoScrollDurationMillis)
            while (true) {
                // With 3 banners, page 1 gives 2 and page 2 wraps to 0. The current page is read
                // fresh each turn, so a manual swipe changes where the timer continues from.
                val nextIndex = if (pagerState.currentPage < banners.size - 1) {
                    pagerState.currentPage + 1
                } else {
                    0
                }
                pagerState.animateScrollToPage(nextIndex)
                delay(autoScrollDurationMillis)
            }
        }
    }
    // Resume auto scrolling when the screen starts again
    LaunchedEffect(lifeCycle) {
        // Other lifecycle events leave the flag as it is, so a stopped banner stays stopped until
        // the screen starts again.
        if (lifeCycle == Lifecycle.Event.ON_START) {
            shouldStopEvent.value = false
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
    ) {
        // The 20dp horizontal content padding lets the edges of neighbouring pages show beside the
        // current one.
        HorizontalPager(
            count = banners.size,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            state = pagerState,
            itemSpacing = 10.dp,
            contentPadding = PaddingValues(horizontal = 20.dp),
        ) { page ->
            BannerItem(banners[page], Modifier.fillMaxWidth(), {
                shouldStopEvent.value = true
            }, {
                // Passes the composed page and its banner to onClick, not the pager's current
                // page.
                onClick(banners[page], page)
            })
        }
        Spacer(modifier = Modifier.height(6.dp))
        LazyRow(
            modifier = Modifier
                .padding(top = 8.dp),
            state = lazyRowState,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(banners.size) {
                // Reads the pager's current page, so the highlighted dot follows both timed and
                // manual page changes.
                DotIndicators(it == pagerState.currentPage)
            }
        }
    }
}
