/*
 * Renders search suggestions as a full-size column that crossfades between a loading indicator and
 * a lazy list of up to three sections: search history, trending stores and categories. The
 * sections appear in that fixed order, each only when its data is non-empty. All data comes from
 * the caller, and each callback is passed straight to the section that uses it.
 */
package com.zenrara.search.presentation.searchSuggestions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.search.presentation.componentes.CategoriesSection
import com.zenrara.search.presentation.componentes.SearchHistorySection
import com.zenrara.search.presentation.componentes.TrendingStoresRow
import com.zenrara.search.presentation.data.UiBranchItem
import com.zenrara.search.presentation.data.UiCategoryItem

@Composable
fun SuggestionsView(
    modifier: Modifier = Modifier,
    showLoading: Boolean,
    trendingStoresUiState: PaginationState<UiBranchItem>,
    categories: List<UiCategoryItem>,
    searchHistory: List<String>,
    onTrendingStoreClick: (UiBranchItem) -> Unit,
    onCategoryClick: (UiCategoryItem) -> Unit,
    onClearSearchHistoryClick: () -> Unit,
    onRemoveFromSearchHistoryClick: (SearchQuery: String) -> Unit,
    onSubmitQueryFromSearchHistoryClick: (SearchQuery: String) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // The content receives the crossfade's target state as isLoading, and the branch below
        // reads that value rather than showLoading.
        PikCrossfade(targetState = showLoading) { isLoading ->
            if (isLoading) {
                ShowLoadingIndicator()
            } else {
                // spacedBy adds the medium gap only between items that are actually emitted, so a
                // skipped section leaves no empty space.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = safeNavigationBarPaddingValues(
                        vertical = MaterialTheme.spacing.medium
                    ),
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
                ) {
                    // Each section is a single item, so an empty history produces no header or
                    // blank row.
                    if(searchHistory.isNotEmpty()) {
                        item {
                            SearchHistorySection(
                                suggestions = searchHistory,
                                onClearAll = onClearSearchHistoryClick,
                                onRemoveQuery = onRemoveFromSearchHistoryClick,
                                onQueryClick = onSubmitQueryFromSearchHistoryClick
                            )
                        }
                    }
                    // Only the data list is checked here, but TrendingStoresRow receives the whole
                    // PaginationState rather than just its data.
                    if(trendingStoresUiState.data.isNotEmpty()) {
                        item {
                            TrendingStoresRow(
                                stores = trendingStoresUiState,
                                onStoreClick = onTrendingStoreClick
                            )
                        }
                    }
                    // Categories always come last. For example, with empty history and no trending
                    // stores, this is the list's only item.
                    if(categories.isNotEmpty()) {
                        item {
                            CategoriesSection(
                                categories = categories,
                                onClick = onCategoryClick
                            )
                        }
                    }
                }
            }
        }
    }
}
