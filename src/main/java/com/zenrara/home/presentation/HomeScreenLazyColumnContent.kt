/*
 * Builds the home screen's scrolling list from a HomeViewState, showing either a single status
 * item or the full content feed. The when block checks its conditions in a fixed order, and the
 * first one that matches picks the whole screen. Only the last branch lists the feed items. It
 * then adds rows for the feed's empty, error or loading state from cmsListState.uiState and ends
 * with a footer. The private helpers add those extra rows to the list scope they are given.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.k0
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.api.ResolvableApiException
import com.zenrara.core.ui.common.onEmpty
import com.zenrara.core.ui.common.onError
import com.zenrara.core.ui.common.onLoading
import com.zenrara.core.utilities.view.UiState
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState

/**
 * Holds the state and callbacks for one render and passes them on to the item builders. Nothing
 * here changes them.
 */
internal class HomeScreenLazyColumnContent(
    private val state: LazyListState,
    private val viewState: HomeViewState,
    private val onEvent: (HomeEvent) -> Unit,
    private val onDismiss: () -> Unit,
    private val sheetState: k0,
    private val onPermission: (String, String, String) -> Unit,
    private val permissionInfo: i,
    private val onRetry: (String) -> Unit,
    private val onPrimary: @Composable () -> Unit,
    private val onSecondary: @Composable () -> Unit,
    private val onLocation: (String?) -> Unit,
    private val onNoLocation: () -> Unit,
    private val onLive: (String) -> Unit,
    private val onLiveAction: () -> Unit,
    private val onExtra: @Composable () -> Unit
) {

    /**
     * Lets a caller run the instance like a function inside a composable, which renders the whole
     * list.
     */
    @Composable
    operator fun invoke() {
        renderContent()
    }

    @Composable
    fun renderContent() {
        // The 32.dp arrangement puts a 32 dp gap between every pair of entries, including status
        // rows and the footer.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            verticalArrangement = Arrangement.spacedBy(32.dp),
            content = {
                when {
                    viewState.exception is ResolvableApiException && viewState.exception != null ->
                        item(content = renderErrorContent(state = viewState, onEvent = onEvent))

                    viewState.locationServicesTurnedOff ->
                        item(content = renderPermissionPrompt(onDismiss = onDismiss, sheetState = sheetState))

                    viewState.askForPermissions ->
                        item(content = renderNoLocation(onEvent = onEvent))

                    viewState.authException != null ->
                        item(content = renderAuthError(onPermission = onPermission, permissionInfo = permissionInfo))

                    // This branch adds no item for this pass. It only sends LoadNearbyBranches
                    // through onEvent, so the list is empty until the state changes.
                    viewState.cmsError != null ->
                        onEvent(HomeEvent.LoadNearbyBranches)

                    viewState.error != null ->
                        item(content = renderItemList(state = viewState))

                    // This check runs only after every error and permission case has failed, so an
                    // empty state never hides them.
                    viewState.isEmpty() ->
                        item(content = HomeScreenSingletons.emptyScreenItem)

                    viewState.nearByData != null ->
                        item(content = renderLazyItem(state = viewState, onRetry = onRetry))

                    else -> {
                        // Each feed item becomes one row, and contentType returns null for all of
                        // them. For example, 3 items plus a loading uiState gives 3 rows, a
                        // loading row and the footer, which is 5 entries.
                        val items = viewState.cmsListState.items
                        items(
                            count = items.size,
                            contentType = { null },
                            itemContent = renderItem(
                                items,
                                onPrimary,
                                onSecondary,
                                onLocation,
                                onNoLocation,
                                onRetry,
                                onLive,
                                onLiveAction,
                                onExtra
                            )
                        )

                        // Inside these lambdas `this` means something else (the UiState.Error in
                        // onError), so the list scope is passed on through this@LazyColumn.
                        viewState.cmsListState.uiState.onEmpty {
                            addEmptyState(lazyListScope = this@LazyColumn)
                        }

                        viewState.cmsListState.uiState.onError {
                            addErrorState(lazyListScope = this@LazyColumn, state = viewState, error = this)
                        }

                        viewState.cmsListState.uiState.onLoading {
                            addLoadingState(lazyListScope = this@LazyColumn)
                        }

                        // Added after the item rows and any state rows, so the footer is always
                        // the last entry in this branch.
                        item(content = HomeScreenSingletons.footerItem)
                    }
                }
            }
        )
    }

    private fun addEmptyState(lazyListScope: LazyListScope) =
        lazyListScope.item(content = HomeScreenSingletons.emptyListItem)

    /**
     * Builds the error banner from both the error and the whole view state, then adds it as a
     * single row.
     */
    private fun addErrorState(lazyListScope: LazyListScope, state: HomeViewState, error: UiState.Error) =
        lazyListScope.item(content = renderErrorBanner(state = state, error = error))

    private fun addLoadingState(lazyListScope: LazyListScope) =
        lazyListScope.item(content = HomeScreenSingletons.loadingItem)
}
