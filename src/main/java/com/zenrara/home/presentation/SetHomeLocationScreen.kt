/*
 * Shows a map screen where the user picks a home location and confirms it. SetHomeLocationScreen
 * sends two events once on entry, then GetHomeLocationState collects the view model's state and
 * shows one overlay picked by a when (loading, navigate back, location-settings prompt or error
 * banner). Below that it always draws the app bar, the map, an optional address list and a confirm
 * button. Each user action reaches the view model through a private extension that wraps one
 * LocationEvent in handleEvent. Leaving the screen goes through HomeView.setRefreshing.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.home.HomeView
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.components.UserAddresses
import com.zenrara.home.presentation.data.LocationEvent
import com.zenrara.home.presentation.data.LocationViewState
import com.zenrara.home.presentation.data.UiHomeAddressItem

@Composable
fun SetHomeLocationScreen(navigator: HomeView, viewModel: HomeLocationViewModel) {
    // LaunchedEffect(Unit) runs once when the screen enters composition, not on recomposition, and
    // sends DismissDialog before ConfirmLocation in that order.
    LaunchedEffect(Unit) {
        viewModel.handleEvent(LocationEvent.DismissDialog)
        viewModel.handleEvent(LocationEvent.ConfirmLocation)
    }
    GetHomeLocationState(navigator = navigator, viewModel = viewModel)
}

@Composable
fun GetHomeLocationState(navigator: HomeView, viewModel: HomeLocationViewModel) {
    // The default LocationViewState is rendered until the flow emits its first value.
    val viewState by viewModel.scope.collectAsState(initial = LocationViewState())
    // Only the first matching branch runs, so while isLoading is true no navigation, prompt or
    // error is handled. The Column below is composed in every state.
    when {
        viewState.isLoading -> ShowLoadingIndicator()
        // This runs once each time navigateBack becomes true. True tells the caller to
        // refresh, unlike the false sent by the back arrow.
        viewState.navigateBack -> {
            LaunchedEffect(Unit) {
                navigator.setRefreshing(true)
            }
        }

        // The prompt appears only for an exception the user can resolve. Any other exception is
        // not handled here and falls through to the error check. A successful resolution clears
        // the location, while cancelling resets it.
        viewState.exception != null && viewState.exception is ResolvableApiException -> {
            ShowLocationServicesPrompt(
                exception = viewState.exception!!,
                onSuccess = { viewModel.onResolveLocationSettings() },
                onCancel = { viewModel.onLocationSettingsDismissed() },
            )
        }

        // The banner gets the error's message and callbacks, and it shows only when none of the
        // branches above matched.
        viewState.error != null -> {
            ErrorBanner(
                message = viewState.error?.message,
                onRetry = viewState.error?.onRetry,
                onDismiss = viewState.error?.onDismiss
            )
        }
    }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        pikAppBar(
            title = stringResource(ResourceIds.screenTitle),
            showBackButton = true,
            onBackClick = { onDismissClick(navigator) },
        )
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Marker and camera positions are converted to LatLng from the map state, and null is
            // passed when the state has none. The top padding of 100 dp applies only when the
            // address list is non-empty, which keeps that space clear because the Box draws the
            // list over the map.
            BaseGoogleMap(
                modifier = Modifier,
                location = viewState.mapState.markerPosition?.let {
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                },
                cameraTarget = viewState.mapState.mapPosition?.let {
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                },
                zoom = viewState.mapState.mapZoomLevel,
                onMapClick = {
                    viewModel.onMapLocationPicked(it)
                },
                onMyLocationClick = { viewModel.onRequestCurrentLocation() },
                markerTitle = viewState.fullAddressText,
                isScrollEnabled = true,
                contentPadding = if (!viewState.addresses.isNullOrEmpty())
                    PaddingValues(top = 100.dp)
                else
                    PaddingValues(),
            )
            // The list is composed whenever addresses is non-null, even if it is empty. For an
            // empty list the map padding above stays zero.
            viewState.addresses?.let {
                UserAddresses(
                    listOfAddresses = it,
                    onAddressClick = { viewModel.onAddressSelected(it) }
                )
            }
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
            ) {
                // Colour and enabled state both follow confirmButtonEnabled, so a disabled button
                // also looks muted. Clicking it asks for location permission rather than saving.
                PikMainButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MaterialTheme.spacing.horizontal),
                    containerColor = if (viewState.confirmButtonEnabled)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.surfaceVariant,
                    text = stringResource(ResourceIds.confirmButtonText),
                    enabled = viewState.confirmButtonEnabled,
                    onClick = { viewModel.onConfirmClick() },
                )

                // Keeps a 50 dp gap between the button and the bottom navigation inset.
                Spacer(Modifier.height(50.dp))
            }
        }

    }
}

/**
 * The my-location button sends ClearLocation, the same event sent after the location settings are
 * resolved.
 */
private fun HomeLocationViewModel.onRequestCurrentLocation() {
    handleEvent(LocationEvent.ClearLocation)
}

private fun HomeLocationViewModel.onAddressSelected(address: UiHomeAddressItem) {
    handleEvent(LocationEvent.SetAddress(address))
}

/**
 * Confirming starts with a permission request, which is sent as RequestLocationPermission.
 */
private fun HomeLocationViewModel.onConfirmClick() {
    handleEvent(LocationEvent.RequestLocationPermission)
}

private fun HomeLocationViewModel.onMapLocationPicked(latLng: LatLng) {
    handleEvent(LocationEvent.SetLocation(latLng.latitude, latLng.longitude))
}

/**
 * The back arrow reports false, so the caller is not told to refresh.
 */
private fun onDismissClick(navigator: HomeView) {
    navigator.setRefreshing(false)
}

private fun HomeLocationViewModel.onResolveLocationSettings() {
    handleEvent(LocationEvent.ClearLocation)
}

/**
 * Cancelling the settings prompt sends ResetLocation, which is a different event from
 * ClearLocation.
 */
private fun HomeLocationViewModel.onLocationSettingsDismissed() {
    handleEvent(LocationEvent.ResetLocation)
}
