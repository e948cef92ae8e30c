/*
 * Renders a products screen whose content is picked from the view model's nearest-products state,
 * checked in a fixed priority order: loading, location permission, a resolvable location-services
 * error, auth failure, error banner, pending product navigation, empty message, then the product
 * grid. Taps, permission results and lifecycle start events become IndustriesAction values sent
 * through viewModel.onAction. The resulting state flows back through the collected nearestProducts
 * stream and recomposes the screen. A null industryId is sent as 0 in every location and
 * nearest-product action.
 */
package com.zenrara.industries.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.common.api.ResolvableApiException
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.industries.AuthEventListener
import com.zenrara.industries.IndustriesResources
import com.zenrara.industries.presentation.component.ProductsGrid
import com.zenrara.industries.presentation.data.IndustriesAction
import com.zenrara.industries.presentation.data.NearestProductsViewState

/**
 * The back button in the app bar calls navigator.onLoggedOut, and a null title shows as an empty
 * string.
 */
@Composable
internal fun ProductsScreen(
    navigator: AuthEventListener,
    viewModel: IndustriesViewModel,
    industryId: Long?,
    title: String? = ""
) {

    // The grid state is remembered at screen level, so the scroll position survives while other
    // branches replace the grid and it later comes back.
    val lazyListState = rememberLazyGridState()

    // OnRetry is sent each time the lifecycle reaches ON_START, so data reloads on first show and
    // again whenever the screen returns to the foreground; other events are ignored.
    LifecycleDisposableEffect { _: LifecycleOwner, event: Lifecycle.Event ->
        if (event === Lifecycle.Event.ON_START) {
            viewModel.onAction(IndustriesAction.OnRetry)
        }
    }

    // Until the stream emits, a default NearestProductsViewState is used as the initial value.
    val productsViewState = viewModel.nearestProducts.collectAsState(
        NearestProductsViewState()
    ).value

    Scaffold(
        topBar = {
            pikAppBar(showBackButton = true, title = title ?: "", onBackClick = {
                navigator.onLoggedOut()
            })
        }
    ) {

        // Only the scaffold's top and bottom insets are applied; start and end padding stay zero.
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = it.calculateTopPadding(), end = 0.dp, bottom = it.calculateBottomPadding())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Branch order sets priority: if isLoading and error are both set, only the loading
            // indicator shows.
            if (productsViewState.isLoading) {
                ShowLoadingIndicator()
            } else if (productsViewState.askForPermissions) {

                // Granting permission asks for the current location, and denying it falls back to
                // GetNearestProduct; both use industryId or 0.
                GrantLocationPermission(
                    onGranted = {
                        viewModel.onAction(
                            IndustriesAction.GetCurrentLocation(industryId ?: 0)
                        )
                    },
                    onDenied = {
                        viewModel.onAction(IndustriesAction.GetNearestProduct(industryId ?: 0))
                    }
                )

            } else if (productsViewState.exception != null && productsViewState.exception is ResolvableApiException) {
                // Only a ResolvableApiException opens this prompt; any other exception type is not
                // handled here and falls through to later branches.
                ShowLocationServicesPrompt(productsViewState.exception, onSuccess = {
                    viewModel.onAction(IndustriesAction.GetCurrentLocation(industryId ?: 0))
                }, onCancel = {
                    viewModel.onAction(IndustriesAction.GetNearestProduct(industryId ?: 0))
                }) // Launch the prompt

            } else if (productsViewState.authException != null) {
                // This call happens during composition, so it repeats on each recomposition while
                // authException stays set.
                navigator.onAuthFailed(productsViewState.authException)
            } else if (productsViewState.error != null) {
                // The message and both callbacks come from the state's error object.
                ErrorBanner(
                    productsViewState.error?.message,
                    productsViewState.error?.onRetry,
                    productsViewState.error?.onDismiss
                )
            } else if (productsViewState.navigateToProduct != null) {
                // This runs during composition. While navigateToProduct stays non-null, each
                // recomposition calls onOrderOpened again, so OnBack is sent straight after it.
                navigator.onOrderOpened(
                    productsViewState.navigateToProduct.first,
                    productsViewState.navigateToProduct.second
                )
                viewModel.onAction(IndustriesAction.OnBack)
            } else if (productsViewState.isEmpty) {
                // Shown only when no earlier branch applies, and it wins over data when isEmpty is
                // true.
                Text(
                    modifier =
                    Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    text = stringResource(IndustriesResources.noNearestProductsRes),
                    textAlign = TextAlign.Center,
                )
            } else if (productsViewState.data != null) {
                // Item taps and favourite toggles are forwarded as actions, and the screen-level
                // grid state is passed in to keep the scroll position.
                ProductsGrid(
                    products = productsViewState.data,
                    listState = lazyListState,
                    onItemClick = { viewModel.onAction(IndustriesAction.OnProductSelected(it)) },
                    onFavoriteToggled = { viewModel.onAction(IndustriesAction.ToggleProductFavorite(it)) }
                )

            }

        }

    }

}
