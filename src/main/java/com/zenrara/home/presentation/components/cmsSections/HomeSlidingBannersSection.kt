/*
 * Shows a CMS section's banners as a full-width strip of one-line rows that pages by itself. One
 * pager state, sized from the banner list, drives both the HorizontalPager and a coroutine loop.
 * The loop waits, animates to the next page and wraps from the last page to the first. Each page
 * is a row with an optional leading icon. Tapping it reports the section name and banner to the
 * caller unless the banner's destination rules clicks out.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.brush
import com.zenrara.home.domain.model.SlidingBannerIcon
import com.zenrara.home.presentation.data.CmsDestinationEnums
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem
import kotlinx.coroutines.delay

/**
 * Opt-in is needed because the pager APIs used here are marked experimental in this foundation
 * version.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeSlidingBannersSection(
    section: UiSectionItem,
    onSliderItemClick: (sectionName: String, bannerItem: UiBannerItem) -> Unit
) {

    // The page count is a lambda the pager reads, so an empty banner list yields zero pages.
    val pagerState = rememberPagerState(pageCount = { section.banners.size })
    // While a drag is in progress this is true, so the effect below leaves composition and its
    // loop is cancelled. When the drag ends, a fresh effect starts and the 3 second wait begins
    // again.
    val isDragging by pagerState.interactionSource.collectIsDraggedAsState()

    // Auto-advance the banners every 3 seconds while the user is not dragging
    if (!isDragging) {
        // Keyed on Unit, so the effect restarts only when it re-enters composition after a drag,
        // not when the section changes.
        LaunchedEffect(key1 = Unit) {
            delay(3000)
            while (true) {
                val currentPage = pagerState.currentPage
                // With 4 banners, page 1 goes to 2 and page 3 wraps to 0.
                val nextPage = if (currentPage < section.banners.size - 1) currentPage + 1 else 0
                // This suspends until the 1000 ms animation ends, so pages change about every 4
                // seconds.
                pagerState.animateScrollToPage(nextPage, animationSpec = tween(1000))
                delay(3000)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            val bannerItem = section.banners[page]
            // Banners with no destination or a category destination get no click handling. Every
            // other destination is clickable.
            val clickable = when (bannerItem.destination) {
                CmsDestinationEnums.NO_DESTINATION -> false
                CmsDestinationEnums.CATEGORY -> false
                else -> true
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .clickable(enabled = clickable) {
                        onSliderItemClick(
                            section.name,
                            bannerItem
                        )
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only these two icon types draw an icon. Any other value shows none, but the 8 dp
                // spacer still indents the text.
                if (bannerItem.icon == SlidingBannerIcon.DELIVERY_ICON) {
                    Icon(
                        painter = painterResource(DrawableResources.deliveryIcon),
                        contentDescription = section.name,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                } else if (bannerItem.icon == SlidingBannerIcon.LABEL_ICON) {
                    Icon(
                        painter = painterResource(DrawableResources.labelIcon),
                        contentDescription = section.name,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Long text is kept to one line and clipped within the 38 dp row.
                Text(
                    text = bannerItem.text,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

    }
}
