/*
 * Shows a horizontal pager of banners and hands each page index, the real banner count and the
 * list to BannerCarouselPage. With more than one banner, the page count is raised to Int.MAX_VALUE
 * and paging starts at a large page, so the user can swipe either way. AutoScrollPagerEffect runs
 * on that same pager state. Nothing is drawn for an empty list.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

private val contentPadding = 16.dp

private fun noOpCallback(uiBanner: UiBanner) { /* no-op */ }

// More than one banner gives an effectively endless pager
private fun clampPageCount(pageCount: Int): Int {
    // For example, 3 banners give Int.MAX_VALUE pages and 1 banner gives 1; a count of 0 never
    // gets here because of the early return.
    return if (pageCount > 1) Int.MAX_VALUE else pageCount
}

@Composable
fun BannerCarousel(
    uiBannerList: List<UiBanner>,
    modifier: Modifier = Modifier,
    onBannerClick: (UiBanner) -> Unit = ::noOpCallback,
) {
    val pageCount = uiBannerList.size
    // An empty list returns before any pager state or effect is created.
    if (pageCount == 0) return

    // Start far into the page range so the carousel can be scrolled both ways
    val initialPage = if (pageCount > 1) pageCount * 10000 else 0

    // For example, 3 banners start at page 30000, a multiple of the banner count.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { clampPageCount(pageCount) })

    // Keying on pageCount restarts the effect when the number of banners changes.
    LaunchedEffect(pagerState, pageCount) {
        AutoScrollPagerEffect(pageCount, pagerState)()
    }

    Column(
        modifier = modifier
    ) {
        // User swiping is enabled only when there is more than one banner.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.7f),
            contentPadding = PaddingValues(horizontal = contentPadding),
            pageSpacing = EvolvTheme.spacing.medium,
            userScrollEnabled = pageCount > 1
        ) { page ->
            BannerCarouselPage(
                page = page,
                pageCount = pageCount,
                banners = uiBannerList,
                onBannerClick = onBannerClick
            )
        }
    }
}
