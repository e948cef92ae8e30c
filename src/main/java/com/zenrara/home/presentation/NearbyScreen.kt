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
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingEdges
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent
import com.zenrara.core.ui.common.components.store.StoreLayout
import com.zenrara.core.ui.common.grantLocationPermission
import com.zenrara.core.ui.common.showError
import com.zenrara.core.ui.common.showLocationServicesPrompt
import com.zenrara.home.HomeView
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState

@Composable
fun NearbyScreen(
    navigator: HomeView,
    viewModel: HomeViewModel,
    onLocationSet: ((Boolean) -> Unit) -> Unit,
    title: String = "",
) {

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(HomeEvent.CheckSavedLocation(true))
    }
    // Until the view model emits, the screen renders a default HomeViewState.
    val uiState = viewModel.uiStateWrapper.collectAsState(HomeViewState()).value

    // Saveable, so an open prompt stays open across configuration changes.
    val rationaleShown = rememberSaveable { mutableStateOf(false) }

    val listState = rememberLazyListState()

    // After permission is granted, the saved location is checked again; a denial triggers nothing
    // here.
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
        pikAppBar(
        showSearchIcon = true,
        title = title,
        onSearchClick = { navigator.onLoading() })
        // Branch order sets priority: only the first matching state is drawn, so loading hides
        // everything and an empty result wins over any list data.
        if (uiState.isLoading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PikLoadingIndicator()
            }
        } else if (uiState.locationServicesTurnedOff) {
            NoLocationContent(
                onRetry = { navigator.hideContent() },
                onOffLocationClick = {
                    rationaleShown.value = true
                },
            )
        } else if (uiState.askForPermissions) {
            grantLocationPermission(
                onEnableLocationClick = {
                    viewModel.onEvent(HomeEvent.GetCurrentLocation(true))

                },
                onSkipClick = {
                    viewModel.onEvent(HomeEvent.UserDeniedLocationPermissions)

                }
            )
        } else if (uiState.exception is ResolvableApiException) {
            // Only resolvable exceptions get the location-services prompt; other exception types
            // fall through to the later branches.
            val exception = uiState.exception
            showLocationServicesPrompt(
                exception,
                onNavigateAnyway = {
                    viewModel.onEvent(HomeEvent.GetCurrentLocation(true))
                },
                onCancelClick = {
                    viewModel.onEvent(HomeEvent.UserDismissResolvableException)
                },
            )
        } else if (uiState.authException != null) {
            navigator.showAuthError(uiState.authException)
        } else if (uiState.error != null) {
            showError(
                uiState.error?.errorMessage,
                uiState.error?.positiveAction,
                uiState.error?.negativeAction
            )
        } else if (uiState.isEmpty) {
            PikEmptyView(Modifier.fillMaxSize(), message = stringResource(id = ResourceIds.emptyMessage))
        } else if (uiState.nearByData != null) {
            Column(Modifier) {
                // Adds navigation-bar insets to the 20dp start padding so the last item is not
                // hidden behind the system bar.
                val paddingValues = safeNavigationBarPaddingEdges(start = 20.dp)
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = paddingValues,
                ) {

                    // Comparing against lastIndex leaves out the divider after the final item; a
                    // single-item list shows none.
                    itemsIndexed((uiState.nearByData ?: emptyList())) { index, nearByItem ->
                        val isLastItem = index == ((uiState.nearByData ?: emptyList()).lastIndex)
                        StoreLayout(
                            modifier = Modifier.padding(
                                horizontal = MaterialTheme.spacing.horizontalPadding,
                                vertical = 0.dp
                            ),
                            branchName = nearByItem.storeName,
                            branchImage = nearByItem.logoURL,
                            branchDistance = nearByItem.distance,
                            isOpen = nearByItem.isOpen,
                            hasExpressDelivery = nearByItem.isExpress,
                            onClick = remember(navigator, nearByItem) {
                                // Keyed on navigator and item, so the same click object is reused
                                // while neither changes.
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
        // Drawn after the main Column and independent of the state branches. Both choices clear
        // the flag, so the prompt closes either way.
        grantLocationPermission(
            onEnableLocationClick = {
                viewModel.onEvent(HomeEvent.GetCurrentLocation(true))
                rationaleShown.value = false

            },
            onSkipClick = {
                viewModel.onEvent(HomeEvent.UserDeniedLocationPermissions)
                rationaleShown.value = false

            })
    }
}
