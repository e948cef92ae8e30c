/*
 * Shows the restaurants list error view, centred across the lazy list's full width, and turns its
 * reload and see-home actions into HomeEvents.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Suppress("KDocMissingDocumentation")
@Composable
fun LazyItemScope.RestaurantsTabItem(
    state: HomeScreenState,
    onActionClick: (HomeEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillParentMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // See-home sends two events through the same callback, ReloadRestaurants first and then
        // ShowHome.
        RestaurantsListErrorView(
            error = state.homeScreenError,
            onReloadClick = { onActionClick(ReloadRestaurants) },
            onSeeHomeClick = {
                onActionClick(ReloadRestaurants)
                onActionClick(ShowHome)
            },
        )
    }
}
