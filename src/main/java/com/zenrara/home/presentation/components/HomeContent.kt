/*
 * Builds the home screen's scrolling list from HomeViewState and routes taps either to the
 * caller's callbacks or, as a HomeEvent, to handleEvent. A single when picks the first state that
 * holds, so earlier states hide later ones. The only local state is the set-location flag, which
 * the no-location item sets and an effect clears before navigating.
 */
package com.zenrara.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.api.ResolvableApiException
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.core.utilities.view.UiState
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.NoLocationRenderer
import com.zenrara.home.presentation.PermissionPromptRenderer
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.home.presentation.data.UiSectionItem

/**
 * The home list: one state item (location prompt, no location, permission prompt, error, empty,
 * nearby stores) or, when none applies, the CMS sections followed by the page's load state and a
 * 50dp footer.
 */
@Composable
internal fun HomeContent(
    listState: LazyListState,
    uiState: HomeViewState,
    handleEvent: (HomeEvent) -> Unit,
    onLocationClick: () -> Unit,
    onRequestPermissions: () -> Unit,
    onStoreClick: (Long) -> Unit,
    onBannerItemClick: (String, UiBannerItem) -> Unit,
    onProductClick: (Long, String) -> Unit,
    onViewAllProductsClick: (Long) -> Unit,
    onViewAllWishlistProductsClick: () -> Unit,
    onViewAllNearByStoresClick: (String) -> Unit,
    onViewAllStores: () -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
) {
    // Set by the no-location item's set-location choice, which opens the location screen.
    val setLocationChosen = remember { mutableStateOf(false) }
    // Keyed on the flag: when it turns true, the effect clears it first and then calls
    // onLocationClick, so a later choice can set it again and fire once more. The restart that
    // follows with false does nothing.
    LaunchedEffect(setLocationChosen.value) {
        if (setLocationChosen.value) {
            setLocationChosen.value = false
            onLocationClick()
        }
    }

    // The 32dp spacing applies between every item, the footer included.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(32.dp),
    ) {
        // Order decides what shows: a state with both an error and nearby data shows only the
        // error banner, and a resolvable location exception beats everything.
        when {
            // The exception is passed on smart-cast to ResolvableApiException; success asks for
            // the current location with false, and cancel reports the dismissal.
            uiState.exception is ResolvableApiException -> item {
                ShowLocationServicesPrompt(
                    uiState.exception,
                    onSuccess = { handleEvent(HomeEvent.GetCurrentLocation(false)) },
                    onCancel = { handleEvent(HomeEvent.UserDismissResolvableException) },
                )
            }

            uiState.locationServicesTurnedOff -> item {
                // The renderer gets the flag rather than onLocationClick, so that navigation goes
                // through the effect above.
                NoLocationRenderer(onRequestPermissions, setLocationChosen).renderNoLocation(this)
            }

            uiState.askForPermissions -> item {
                PermissionPromptRenderer(handleEvent).renderPermissionPrompt(this)
            }

            // Adds no item: a failed CMS load falls back to the nearby stores.
            uiState.cmsError != null -> handleEvent(HomeEvent.LoadNearbyBranches)

            uiState.error != null -> item {
                ErrorBanner(uiState.error.message, uiState.error.onRetry, uiState.error.onDismiss)
            }

            uiState.isEmpty -> item {
                PikEmptyView(title = stringResource(ResourceIds.emptyListMessage), fullWidth = true)
            }

            uiState.nearByData != null -> item {
                // filterIsInstance keeps only UiBranchItem elements, so other entries in
                // nearByData are dropped; an empty result still adds the item.
                RenderHomeNearBy(uiState.nearByData.filterIsInstance<UiBranchItem>(), onStoreClick)
            }

            else -> {
                val sections = uiState.cmsListState.data
                // Each element is cast to UiSectionItem, so the list must hold only those. Digital
                // card taps reuse onBannerItemClick with an empty first argument.
                items(sections.size) { index ->
                    RenderCmsSection(
                        section = sections[index] as UiSectionItem,
                        onBannerItemClick = onBannerItemClick,
                        onProductClick = onProductClick,
                        onViewAllProductsClick = onViewAllProductsClick,
                        onViewAllWishlistProductsClick = onViewAllWishlistProductsClick,
                        onStoreClick = onStoreClick,
                        onViewAllNearByStoresClick = onViewAllNearByStoresClick,
                        onViewAllStores = onViewAllStores,
                        onFavoriteToggle = onFavoriteToggle,
                        onDigitalCardClick = { onBannerItemClick("", it) },
                    )
                }
                // The load-state row comes after the sections, so a loading indicator or an error
                // row appears beneath any sections already shown.
                when (val loadState = uiState.cmsListState.loadState) {
                    UiState.Empty -> item {
                        PikEmptyView(title = stringResource(ResourceIds.emptyListMessage), fullWidth = true)
                    }

                    // With no sections shown the error takes the whole list; below sections it
                    // is a retry row.
                    is UiState.Error -> item {
                        if (sections.isEmpty()) {
                            // The message and the retry action both come from the Error state
                            // itself.
                            PikEmptyView(
                                title = loadState.message,
                                action = stringResource(AppStrings.emptyListAction),
                                onClick = loadState.retry,
                            )
                        } else {
                            ListErrorIndicator(onRetry = loadState.retry)
                        }
                    }

                    // Loading adds an indicator row; Idle adds nothing, leaving only the footer
                    // after the sections.
                    UiState.Loading -> item { ListLoadingIndicator() }
                    UiState.Idle -> {}
                }
                // The 50dp footer is added in this branch whatever the load state, even after an
                // empty view.
                item { Spacer(modifier = Modifier.height(50.dp)) }
            }
        }
    }
}
