package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Restaurants tab row item placed inside the home `LazyColumn`.
 */
@Suppress("KDocMissingDocumentation")
@Composable
fun LazyItemScope.RestaurantsTabSection(
    state: HomeScreenState,
    onTabSelected: (VerticalTabType) -> Unit,
    footer: GlobalFooterLambda,
) {
    // Only tabsState is passed on. The rest of state does not reach the tab content.
    RestaurantsTabContentSection(state.tabsState, onTabSelected, footer)
}
