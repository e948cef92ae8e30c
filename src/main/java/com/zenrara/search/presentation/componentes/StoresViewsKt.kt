/*
 * Builds the store sections of a search grid by adding items to a caller's LazyGridScope rather
 * than drawing them directly, so the two public adders must be called from inside a lazy grid's
 * content block. Each adder puts one item spanning the rest of the line, holding a title and a
 * horizontal row of stores.data, and then adds more grid items chosen from stores.loadState. The
 * trending variant shows plain logos and also reacts to an empty state through addSpacer. The
 * search variant shows Store cards under a title built from the query, and it adds a loading row
 * only. No state is shared between the adders; each call reads only the PaginationState it is
 * given.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.core.ui.common.ifEmpty
import com.zenrara.core.ui.common.ifLoading
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.core.utilities.view.UiState
import com.zenrara.search.SearchResources
import com.zenrara.search.presentation.data.UiBranchItem

/**
 * Adds the trending stores section to the grid as a full-width item, plus extra
 * items for the loading and empty states.
 */
fun addTrendingStores(
    scope: LazyGridScope,
    stores: PaginationState<UiBranchItem>,
    onStoreClick: (UiBranchItem) -> Unit
) {
    // maxCurrentLineSpan is whatever span is left on the current grid line, so the section fills a
    // fresh line whatever the grid's column count.
    scope.item(span = { GridItemSpan(maxCurrentLineSpan) }) {
        TrendingStoresRow(stores, onStoreClick)
    }

    // These run after the section item is added, so any loading or empty item appears below the
    // row, never above it.
    stores.loadState.ifLoading { scope.addTrendingLoading(it) }
    stores.loadState.ifEmpty { scope.addEmptyState(it) }
}

/**
 * Reads only stores.data, so the same row is drawn whatever the load state is; the load state is
 * handled in addTrendingStores.
 */
@Composable
fun TrendingStoresRow(
    stores: PaginationState<UiBranchItem>,
    onStoreClick: (UiBranchItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(SearchResources.trending_stores_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing)
        ) {
            // Items carry no keys, so the row tells them apart by position; the item at index 0 is
            // whatever store is first in stores.data.
            stores.data.forEach { store ->
                item {
                    // Only the height is fixed at 82dp; the modifier sets no width. The border
                    // comes before the clip, so the clip does not cut the border, and the
                    // background uses the same 4dp shape so its corners match. The click applies
                    // to the clipped area.
                    LoadImage(
                        imageUrl = store.logoURL,
                        modifier = Modifier
                            .height(82.dp)
                            .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(4.dp))
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(4.dp))
                            .noRippleClickable { onStoreClick(store) }
                    )
                }
            }
        }
    }
}

/**
 * The empty state is ignored; this only adds whatever addSpacer puts into the grid.
 */
@Suppress("UNUSED_PARAMETER")
private fun LazyGridScope.addEmptyState(empty: UiState) {
    addSpacer(this)
}

/**
 * The loading state is passed only to tie this to that state. The loading indicator spans the full line,
 * like the section.
 */
@Suppress("UNUSED_PARAMETER")
private fun LazyGridScope.addTrendingLoading(loading: UiState) {
    item(span = { GridItemSpan(maxCurrentLineSpan) }) {
        ListLoadingIndicator()
    }
}

/**
 * Adds the store results of a search to the grid as a titled horizontal row
 * inside a single full-width item, plus a loading placeholder while results load.
 *
 * @param scope Grid the section is added to.
 * @param searchQuery Current query used to render the section title.
 * @param stores Search results page used to populate the section.
 * @param onStoreClick Invoked with the selected [UiBranchItem] when a result is tapped.
 */
fun addSearchStores(
    scope: LazyGridScope,
    searchQuery: String,
    stores: PaginationState<UiBranchItem>,
    onStoreClick: (UiBranchItem) -> Unit,
) {
    // Unlike the trending section, only a loading item follows this one; no item is added for an
    // empty state.
    scope.item(span = { GridItemSpan(maxCurrentLineSpan) }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // The query is passed as a format argument, so it is inserted where the string
            // resource places it.
            Text(
                text = stringResource(SearchResources.search_stores_title, searchQuery),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing)
            ) {
                stores.data.forEach { store ->
                    item {
                        // Each result sits in its own PikCard, and the click is handled by Store's
                        // onClick rather than a modifier on the card.
                        PikCard {
                            // The padding comes before the width, so the 260dp applies to the
                            // content inside the padding. With a horizontalPadding of 16dp, for
                            // example, each card would take up 292dp.
                            Store(
                                modifier = Modifier
                                    .padding(horizontal = MaterialTheme.spacing.horizontalPadding)
                                    .width(260.dp),
                                name = store.name,
                                logo = store.logoURL,
                                distance = store.distance,
                                isOpen = store.isOpen,
                                subtitle = store.industries,
                                onClick = { onStoreClick(store) },
                            )
                        }
                    }
                }
            }
        }
    }

    // This is added last, so while results load the indicator shows under any stores already in
    // the row.
    stores.loadState.ifLoading { scope.addSearchLoading(it) }
}

/**
 * Adds a full-width loading placeholder for the search stores section.
 */
@Suppress("UNUSED_PARAMETER")
private fun LazyGridScope.addSearchLoading(loading: UiState) {
    item(span = { GridItemSpan(maxCurrentLineSpan) }) {
        ListLoadingIndicator()
    }
}
