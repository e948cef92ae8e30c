/*
 * Renders the home screen's banner row as a lazy list item and routes banner taps. While the
 * banner state is loading, a shimmer is drawn in place of the row. Once it has loaded, HomeBanner
 * gets the banners and a remembered click lambda. Each tap is reported to the view model and then
 * goes to one of three places: a web view, the shared banner-link handler, or a
 * search-or-single-restaurant lookup, chosen by the banner's type string and restaurant count.
 */
package net.fendevik.restaurants.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.util.handleBannerLink
import net.fendevik.destinations.BannerWebViewDestination
import net.fendevik.destinations.SearchResultsScreenDestination
import net.fendevik.restaurants.domain.model.Banner
import net.fendevik.restaurants.presentation.components.HomeBanner
import net.fendevik.restaurants.presentation.components.HomeBannerShimmer
import net.fendevik.restaurants.presentation.states.BannersState
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType

/**
 * Holds everything a tap may need (view model, navigator, context, activity and the onNavigate
 * callback) so that renderBanners can build its click lambda from these fields.
 */
internal class BannersItem(
    private val bannersState: State<BannersState>,
    private val model: HomeViewModel,
    private val navigator: DestinationsNavigator,
    private val context: Context,
    private val activity: HomeActivity,
    private val onNavigate: (Direction) -> Unit,
) {
    /**
     * Routes a banner tap by bannerType. NEW_LINK and LINK open a web view with the session token
     * appended. GENERAL_LINK goes through handleBannerLink. Any other type searches by banner or
     * loads one restaurant.
     */
    private fun handleBannerClick(
        model: HomeViewModel,
        navigator: DestinationsNavigator,
        context: Context,
        activity: HomeActivity,
        onNavigate: (Direction) -> Unit,
        banner: Banner,
        index: Int
    ) {
        // The click is reported first, for every banner type, before any branch and before the
        // token check, so taps that end in a toast are still reported.
        model.onBannerClicked(banner.id, banner.bannerType)
        if (banner.bannerType == "NEW_LINK") {
            // The web view is opened only when the session token is non-empty. For example, link
            // "b" with token "t" becomes "b?token=t".
            if (model.getSessionToken().isNotEmpty()) {
                model.logEoYOpened()
                navigator.navigate(
                    BannerWebViewDestination.buildRoute(
                        url = banner.bannerLink + "?" + "token" + "=" + model.getSessionToken()
                    )
                )
            } else {
                // With an empty token nothing is navigated, and only a long toast with the
                // missing-token message is shown.
                Toast.makeText(context, context.getString(StringResourceIds.missingTokenMessage), Toast.LENGTH_LONG)
                    .show()
            }
        } else if (banner.bannerType == "LINK") {
            if (model.getSessionToken().isNotEmpty()) {
                model.logEoYOpened()
                navigator.navigate(
                    BannerWebViewDestination.buildRoute(
                        url = banner.bannerLink + "?" + "token" + "=" + model.getSessionToken()
                    )
                )
            } else {
                Toast.makeText(
                    context, context.getString(StringResourceIds.missingTokenMessage),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else if (banner.bannerType == "GENERAL_LINK") {
            // GENERAL_LINK banners skip the session-token check and are always logged as opened.
            model.logEoYOpened()
            navigator.handleBannerLink(activity, context, banner.bannerLink)
        } else {
            // The comparison is strictly greater than 1. A count of 2 opens banner search results,
            // while 1 or 0 goes to the single-restaurant lookup below.
            if (banner.numberOfRestaurants > 1) {
                onNavigate(
                    SearchResultsScreenDestination.createRoute(
                        searchQuery = SearchQuery(
                            id = banner.id,
                            bannerType = banner.bannerType,
                            bannerText = banner.bannerText,
                            searchType = SearchType.ByBanner
                        )
                    )
                )
            } else {
                // Loads the one restaurant through the view model instead of navigating here; any
                // navigation that follows depends on the view model.
                model.getSingleRestaurantByBanner(banner.id, banner.bannerType)
            }
        }
    }

    @Composable
    fun LazyItemScope.renderBanners() {
        // While loading, the banner shimmer replaces the banner list.
        if (bannersState.value.isLoading) {
            BaseShimmer { brush ->
                HomeBannerShimmer(brush)
            }
        } else {
            val banners = bannersState.value.banners
            // Keyed on the same objects the lambda captures, so HomeBanner gets the same lambda
            // instance across recompositions unless one of those objects changes.
            val onBannerClick = remember(model, navigator, context, activity, onNavigate) {
                { banner: Banner, index: Int ->
                    handleBannerClick(
                        model,
                        navigator,
                        context,
                        activity,
                        onNavigate,
                        banner,
                        index
                    )
                }
            }

            HomeBanner(
                banners = banners,
                onClick = onBannerClick
            )
        }
    }
}
