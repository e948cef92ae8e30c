/*
 * Shows a CMS section's banners as a full-width horizontal pager that advances on its own, wraps
 * to the first page, and has a page indicator below it. Auto-advance runs in a LaunchedEffect that
 * exists only while the pager is not being dragged. When a drag starts, the effect leaves
 * composition and is cancelled. After the drag, a fresh effect starts with a new initial pause.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.home.presentation.components.PikSliderIndicator
import com.zenrara.home.presentation.data.CmsDestinationEnums
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem
import kotlinx.coroutines.delay

@Composable
fun HomeSlider(
    section: UiSectionItem,
    onSliderItemClick: (url: String, sliderItem: UiBannerItem) -> Unit
) {

    val sliderItems = section.banners.toList()

    // The page count is read through a lambda from the banner list, so a section with no banners
    // gives a pager with zero pages.
    val pagerState = rememberPagerState(pageCount = { sliderItems.size })

    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Auto-advance to the next page (wrapping around) while the user isn't dragging.
    if (!isDragged) {
        LaunchedEffect(Unit) {
            // The first page stays put for 3000 ms before the first scroll; after that each cycle
            // is a 1000 ms animation followed by a 3000 ms pause.
            delay(3000)
            while (true) {

                // With 4 banners the pages go 0→1→2→3→0. With none, size − 1 is −1, so the target
                // falls back to 0.
                val nextPage =
                    if (pagerState.currentPage < sliderItems.size - 1)
                        pagerState.currentPage + 1
                    else
                        0

                pagerState.animateScrollToPage(
                    page = nextPage,
                    animationSpec = tween(durationMillis = 1000)
                )
                delay(3000)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth(),
        ) { index ->

            val sliderItem = sliderItems[index]


            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Banners whose destination is NO_DESTINATION or CATEGORY still show but ignore
                // taps.
                val isClickEnabled = sliderItem.destination != CmsDestinationEnums.NO_DESTINATION &&
                    sliderItem.destination != CmsDestinationEnums.CATEGORY

                LoadImage(
                    imageUrl = sliderItem.imageUrl,
                    contentDescription = section.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(211.dp)
                        .clickable(enabled = isClickEnabled) {
                            // The callback gets the section name as its first argument, together
                            // with the tapped banner.
                            onSliderItemClick(section.name, sliderItem)
                        }
                )
            }

        }

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(
                4.dp,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The indicator shares pagerState, so it follows both swipes and auto-scroll.
            PikSliderIndicator(pagerState = pagerState, pageCount = sliderItems.size)
        }
    }
}
