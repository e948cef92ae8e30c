/*
 * Shows store search results as a scrolling list that asks for the next page whenever the list is
 * scrolled to its end. StoresResults owns the scroll state and the paging trigger, and
 * populateLazyColumn builds the rows from a StoresState. Store cards come first, followed by
 * status rows chosen from the state's events and the location flag.
 */
package com.zenrara.search.presentation.searchResults

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.zenrara.core.designSystem.components.EmptyState
import com.zenrara.core.designSystem.components.ErrorState
import com.zenrara.core.designSystem.components.ListDivider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.listPadding
import com.zenrara.core.ui.common.components.noLocation.NoLocation
import com.zenrara.core.ui.common.components.store.StoreCard
import com.zenrara.core.ui.common.isAtEnd
import com.zenrara.core.ui.common.onEmpty
import com.zenrara.core.ui.common.onError
import com.zenrara.core.ui.common.onLoading
import com.zenrara.core.utilities.view.StoresState
import com.zenrara.search.R
import com.zenrara.search.presentation.data.StoreItem

@Composable
fun StoresResults(
    modifier: Modifier = Modifier,
    uiState: StoresState,
    hasLocation: Boolean,
    loadNextPage: () -> Unit,
    onStoreClick: (StoreItem) -> Unit,
    onSetLocation: () -> Unit,
    onAskForLocationPermission: () -> Unit,
) {
    // This state is remembered across recompositions, so the scroll position survives new pages,
    // and it is also the source of isAtEnd.
    val lazyListState = rememberLazyListState()
    val isAtEnd = lazyListState.isAtEnd

    // Request the next page once the list has been scrolled to its end
    LaunchedEffect(isAtEnd) {
        // The effect restarts only when isAtEnd changes, so resting at the end loads one page, and
        // another load needs isAtEnd to turn false and then true again.
        if (isAtEnd) {
            loadNextPage()
        }
    }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = listPadding(vertical = MaterialTheme.spacing.medium),
    ) {
        populateLazyColumn(
            uiState = uiState,
            hasLocation = hasLocation,
            onStoreClick = onStoreClick,
            onSetLocation = onSetLocation,
            onAskForLocationPermission = onAskForLocationPermission,
        )
    }
}

/**
 * Rows are emitted in a fixed order: cards, then the location or error row, then the empty row,
 * then the loading row.
 */
private fun LazyListScope.populateLazyColumn(
    uiState: StoresState,
    hasLocation: Boolean,
    onStoreClick: (StoreItem) -> Unit,
    onSetLocation: () -> Unit,
    onAskForLocationPermission: () -> Unit,
) {
    itemsIndexed(uiState.stores) { index, store ->
        StoreCard(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
            name = store.name,
            address = store.address,
            distance = store.distance,
            isOpen = store.isOpen,
            isPickup = store.isPickup,
            phone = store.phone,
            onClick = { onStoreClick(store) },
        )

        // Dividers go only between cards, so 3 stores (lastIndex 2) get dividers after indices 0
        // and 1 and none after the last.
        if (index < uiState.stores.lastIndex) {
            ListDivider()
        }
    }

    // Without a location, the location prompt takes the place of any error row, but the empty and
    // loading rows below are still added.
    if (!hasLocation) {
        item {
            NoLocation(
                modifier = Modifier.fillParentMaxWidth(),
                onSetLocation = onSetLocation,
                onAskForLocationPermission = onAskForLocationPermission,
            )
        }
    } else {
        // The block's receiver supplies the message and the retry action used inside it.
        uiState.events.onError {
            item {
                // With no stores loaded, the error fills the width with its message; when cards
                // are already shown, only a compact retry row is appended below them.
                if (uiState.stores.isEmpty()) {
                    EmptyState(
                        modifier = Modifier.fillParentMaxWidth(),
                        title = stringResource(R.string.error_default_title),
                        subtitle = message,
                        actionLabel = stringResource(R.string.retry_action),
                        onAction = { retry() },
                    )
                } else {
                    ErrorState(onRetry = retry::invoke)
                }
            }
        }
    }

    uiState.events.onEmpty {
        item {
            EmptyStoresContent()
        }
    }

    uiState.events.onLoading {
        item {
            LoadingStoresContent()
        }
    }
}
