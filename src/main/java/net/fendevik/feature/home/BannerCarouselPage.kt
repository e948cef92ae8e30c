/*
 * Renders one page of a banner carousel as a cropped, clipped remote image. The pager's page index
 * wraps onto the banner list, and a click reports the banner shown.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

/**
 * One page of the looping banner carousel; the page index wraps around [pageCount].
 */
@Suppress("KDocMissingDocumentation")
@Composable
fun PagerScope.BannerCarouselPage(
    page: Int,
    pageCount: Int,
    banners: List<UiBanner>,
    onBannerClick: (UiBanner) -> Unit,
) {
    // The modulo maps any page onto 0..pageCount-1, so with pageCount 3, page 7 shows banners[1].
    // getOrNull gives null when pageCount exceeds the list size, and pageCount must be nonzero
    // because Int modulo by zero throws.
    val banner = banners.getOrNull(page % pageCount)
    FendevikRemoteImage(
        modifier = Modifier
            .fillMaxSize()
            .clip(EvolvTheme.shapes.venus)
            .clickable(enabled = banner != null) { banner?.let(onBannerClick) },
        imageUrl = banner?.imageUrl.orEmpty(),
        error = HomeIconResources.bannerError,
        placeholder = HomeIconResources.bannerLoading,
        contentScale = ContentScale.Crop,
    )
}
