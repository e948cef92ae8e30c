/*
 * Bundles the home screen's state, snackbar host, callbacks and two paged lists, so that a
 * composable body can later be drawn from them given only the scaffold's padding. HomeContentBody
 * shows the home content when a current location is set. Otherwise it shows a prompt whose two
 * buttons become navigation actions passed to onUiAction.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

class HomeContentLambda(
    val homeState: HomeScreenState,
    val snackbarHostState: SnackbarHostState,
    val onUiAction: (HomeNavigationAction) -> Unit,
    val onItemSelected: (HomeEvent) -> Unit,
    val pagedItems: LazyPagingItems<Any>,
    val pagedBanners: LazyPagingItems<Any>
) {

    @Composable
    fun HomeContentBody(contentPadding: PaddingValues) {
        // Only the top inset from contentPadding is applied, so the bottom and side padding are
        // left to the content itself.
        Box(
            Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding()),
        ) {
            // Without a current location the location prompt is shown instead of the content
            if (homeState.currentLocation != null) {
                homeScreenContent(
                    snackbarHostState = snackbarHostState,
                    homeState = homeState,
                    onUiAction = onUiAction,
                    onItemSelected = { onItemSelected(it) },
                    pagedItems = pagedItems,
                    pagedBanners = pagedBanners
                )
            } else {
                FeatureViewsLocationNotEnabledView(
                    onEnableLocation = { onUiAction(HomeNavigationAction.NavigateToLocationSettings) },
                    onModifyLocation = { onUiAction(HomeNavigationAction.NavigateToUserLocations) },
                )
            }
        }
    }
}
