/*
 * Shows the home banner carousel or a loading shimmer, and routes each banner click by banner type
 * to a navigation action or a home event.
 */
package net.fendevik.feature.home

import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

private fun handleBannerClick(
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
    banner: UiBanner
) {
    // Every click is reported first, whatever the type, before any navigation or link request.
    onEvent(BannerClickedEvent(bannerId = banner.id, bannerType = banner.bannerType.name))
    when (banner.bannerType) {
        BannerType.OFFER, BannerType.PICKUP,
        BannerType.SCHEDULING, BannerType.PRIME -> {
            onNavigate(
                HomeNavigationAction.NavigateToBannerRestaurantsList(
                    bannerId = banner.id,
                    bannerType = banner.bannerType.name
                )
            )
        }

        BannerType.GENERAL_LINK -> {
            onNavigate(HomeNavigationAction.HandleGeneralBannerNavigation(banner.bannerLink))
        }

        else -> {
            // Remaining types do not navigate directly; they send the link and type name back as a
            // GetBannerLink event.
            onEvent(GetBannerLink(bannerLink = banner.bannerLink, bannerType = banner.bannerType.name))
        }
    }
}

/**
 * No-op defaults let BannersList be used without handlers, dropping every event and action.
 */
private fun ignoreBannerEvent(event: HomeEvent) {
}

private fun ignoreBannerAction(action: HomeNavigationAction) {
}

@Composable
fun BannersList(
    banners: List<UiBanner>?, isLoading: Boolean = false,
    onEvent: (HomeEvent) -> Unit = ::ignoreBannerEvent,
    onNavigate: (HomeNavigationAction) -> Unit = ::ignoreBannerAction
) {
    // Loading takes precedence over data; a null or empty list renders nothing.
    when {
        isLoading -> RenderBannersShimmer()
        !banners.isNullOrEmpty() -> {
            BannerCarousel(
                uiBannerList = banners,
                onBannerClick = { handleBannerClick(onEvent, onNavigate, it) }
            )
        }
        else -> {}
    }
}
