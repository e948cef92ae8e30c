/*
 * Lays out the search screen body in a full-size, padded, light-gray box and picks one of two
 * screens from the current state. Events from either screen go to the injected handlers, and the
 * paging lists are passed on only to the results screen.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems

/**
 * Search screen body: recent searches while search is inactive, the results screen otherwise.
 */
class SearchContentLambda(
    private val state: SearchScreenState,
    private val onEvent: SearchEventHandler,
    private val searchItems: LazyPagingItems<SmartListingItem>,
    private val recentItems: LazyPagingItems<SmartListingItem>,
    private val categoryItems: LazyPagingItems<SmartListingItem>,
    private val resultItems: LazyPagingItems<SmartListingItem>,
    private val onNavigate: SearchEventHandler
) {

    /**
     * Takes the scaffold's inner padding so content clears the bars; padding is applied before the
     * background, so the gray fill covers only the padded area.
     */
    @Composable
    fun renderContent(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.LightGray),
            contentAlignment = Alignment.TopStart
        ) {
            // While search is inactive, the recent list comes from state rather than the
            // recentItems pager, and tapping an entry re-submits it as a query change.
            if (!state.isSearchActive) {
                RecentSearchScreen(
                    recentItems = state.recentSearches,
                    itemClick = { onEvent(OnSearchQueryChanged(it)) },
                    onBackPress = { onEvent(SearchBackEvent) }
                )
            } else {
                searchResultsScreen(
                    state = state,
                    searchItems = searchItems,
                    recentItems = recentItems,
                    categoryItems = categoryItems,
                    resultItems = resultItems,
                    onEvent = onEvent,
                    onNavigate = onNavigate
                )
            }
        }
    }
}
