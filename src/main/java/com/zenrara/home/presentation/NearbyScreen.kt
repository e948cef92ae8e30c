/*
 * Shows a nearby-stores screen driven by the state that HomeViewModel emits, and sends user and
 * permission actions back to it as HomeEvent values. On entry it asks the view model to check the
 * saved location, then collects the view model's state and draws an app bar above one content
 * branch picked from that state. Location-permission and location-services prompts send
 * GetCurrentLocation when they succeed. Store rows and the search action hand off to HomeView for
 * navigation. A saveable flag connects the no-location view to a permission prompt drawn after the
 * main column.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.android.gms.common.api.ResolvableApiException
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikIconButton
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.home.HomeView
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState
import com.zenrara.home.presentation.data.UiBranchItem

@Composable
fun NearbyScreen(
    navigator: HomeView,
    viewModel: HomeViewModel,
    onLocationSet: ((Boolean) -> Unit) -> Unit,
    title: String = "",
) {

    // Keyed on Unit, so the saved-location check runs once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(HomeEvent.CheckSavedLocation(true))
    }
    // HomeViewState() is shown until the view model's state emits its first value.
    val uiState = viewModel.getUiStateWrapper().collectAsState(HomeViewState()).value

    // Saveable, so an open permission prompt stays open after a configuration change.
    val rationaleShown = rememberSaveable { mutableStateOf(false) }

    val listState = rememberLazyListState()

    // Runs on every recomposition and passes a callback that repeats the saved-location check only
    // when permission is reported as granted.
    onLocationSet { isPermissionGranted ->
        if (isPermissionGranted) {
            viewModel.onEvent(HomeEvent.CheckSavedLocation(true))
        }
    }

    Column(
        Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The search icon calls navigator.onLoading().
        pikAppBar(
        title = title,
        actions = { PikIconButton(iconRes = DrawableResources.searchIcon, onClick = { navigator.onLoading() }) })
        // The branches are checked in order and only the first match is drawn, so loading hides
        // every other state. If no branch matches, only the app bar shows.
        if (uiState.isLoading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PikLoadingIndicator()
            }
        } else if (uiState.locationServicesTurnedOff) {
            // Asking for permission only raises the flag; the prompt itself is drawn at the end of
            // this function.
            NoLocationContent(
                setLocation = { navigator.hideContent() },
                askForPermission = {
                    rationaleShown.value = true
                },
            )
        } else if (uiState.askForPermissions) {
            GrantLocationPermission(
                onGranted = {
                    viewModel.onEvent(HomeEvent.GetCurrentLocation(true))

                },
                onDenied = {
                    viewModel.onEvent(HomeEvent.UserDeniedLocationPermissions)

                }
            )
        } else if (uiState.exception is ResolvableApiException) {
            // Success asks for the current location again; cancel reports that the user dismissed
            // the prompt.
            val exception = uiState.exception
            ShowLocationServicesPrompt(
                exception,
                onSuccess = {
                    viewModel.onEvent(HomeEvent.GetCurrentLocation(true))
                },
                onCancel = {
                    viewModel.onEvent(HomeEvent.UserDismissResolvableException)
                },
            )
        } else if (uiState.authException != null) {
            // Called during composition, so it runs on each recomposition while authException is
            // set, and nothing is drawn below the app bar.
            navigator.showAuthError(uiState.authException)
        } else if (uiState.error != null) {
            ErrorBanner(
                uiState.error?.message,
                uiState.error?.onRetry,
                uiState.error?.onDismiss
            )
        } else if (uiState.isEmpty) {
            // Checked before nearByData, so an empty state wins even if a list is present.
            PikEmptyView(Modifier.fillMaxSize(), title = stringResource(id = ResourceIds.emptyMessage))
        } else if (uiState.nearByData != null) {
            Column(Modifier) {
                val paddingValues = safeNavigationBarPaddingValues(start = 20.dp)
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = paddingValues,
                ) {

                    // Only UiBranchItem entries become rows; a null list gives no rows.
                    itemsIndexed((uiState.nearByData ?: emptyList()).filterIsInstance<UiBranchItem>()) { index, nearByItem ->
                        val isLastItem = index == ((uiState.nearByData ?: emptyList()).filterIsInstance<UiBranchItem>().lastIndex)
                        Store(
                            modifier = Modifier.padding(
                                horizontal = MaterialTheme.spacing.horizontalPadding,
                                vertical = 0.dp
                            ),
                            name = nearByItem.storeName,
                            logo = nearByItem.logoURL,
                            distance = nearByItem.distance,
                            isOpen = nearByItem.isOpen,
                            hasTertiaryBadge = nearByItem.isExpress,
                            onClick = remember(navigator, nearByItem) {
                                // Remembered per navigator and item, so the same click action is
                                // kept across recompositions until either one changes.
                                StoreClickAction(
                                    navigator = navigator,
                                    item = nearByItem
                                )
                            }
                        )


                        if (!isLastItem) PikDivider()
                    }


                }
            }
        }
    }

    // Prompt opened from the no-location screen
    if (rationaleShown.value) {
        // Both callbacks clear the flag, so the prompt closes after either answer.
        GrantLocationPermission(
            onGranted = {
                viewModel.onEvent(HomeEvent.GetCurrentLocation(true))
                rationaleShown.value = false

            },
            onDenied = {
                viewModel.onEvent(HomeEvent.UserDeniedLocationPermissions)
                rationaleShown.value = false

            })
    }
}
