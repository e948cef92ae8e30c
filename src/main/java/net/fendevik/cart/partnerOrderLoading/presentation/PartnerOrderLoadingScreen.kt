/*
 * Shows a loading screen for a partner order, driven by a view model that exposes UI state and
 * one-shot navigation events. The screen renders from uiState and listens on events so it can move
 * forward once the order completes. It also sends a cancel-polling event to the view model when it
 * leaves composition. While isLoading is true a spinner shows; otherwise a non-null errorType
 * shows an error screen, and with neither the box stays empty. The route arguments are handed to
 * the next destination as received.
 */
package net.fendevik.cart.partnerOrderLoading.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.cart.partnerOrderLoading.presentation.manipulation.PartnerOrderEvent
import net.fendevik.cart.partnerOrderLoading.presentation.manipulation.PartnerOrderLoadingViewModel
import net.fendevik.cart.partnerOrderLoading.presentation.manipulation.PartnerOrderNavigation
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.loading.LoadingIndicator
import net.fendevik.core.util.homeRoute
import net.fendevik.destinations.PartnerOrderDestinations
import net.fendevik.orderdetail.presentation.components.ErrorContent

@Composable
fun PartnerOrderLoadingScreen(
    branchId: String,
    position: Int,
    navigator: DestinationsNavigator,
    orderId: String? = null,
    restaurant: CartRestaurant? = null,
    selectedIndex: Int? = null,
    model: PartnerOrderLoadingViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen each time the view model's state emits, so the branches
    // below read the latest value.
    val uiState = model.uiState.collectAsState()

    // A constant key starts this collector once when the screen enters composition and keeps it
    // running across recompositions, so events are not collected twice.
    LaunchedEffect(key1 = true) {
        model.events.collect { event ->
            when (event) {
                PartnerOrderNavigation.OrderCompleted -> {
                    // Navigate on, popping the back stack up to home
                    navigator.navigate(
                        PartnerOrderDestinations.route(
                            branchId = branchId,
                            position = position,
                            orderId = orderId,
                            restaurant = restaurant,
                            selectedIndex = selectedIndex
                        )
                    ) {
                        // popUpTo is not inclusive here, so the home entry stays on the stack
                        // beneath the new destination.
                        popUpTo(homeRoute().route)
                    }
                }
            }
        }
    }

    // onDispose runs when the screen leaves composition, for example after the navigation above,
    // so polling in the view model does not outlive the screen.
    DisposableEffect(Unit) {
        onDispose {
            model.handleEvent(PartnerOrderEvent.CancelPolling)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Loading is checked first, so a state that carries both isLoading and an errorType still
        // shows the spinner.
        if (uiState.value.isLoading) {
            MainScreenContent()
        } else if (uiState.value.errorType != null) {
            // Close pops back to home with inclusive set to false, leaving home as the visible
            // screen.
            ErrorScreenContent(
                errorType = uiState.value.errorType,
                tryAgainClicked = {
                    model.handleEvent(
                        PartnerOrderEvent.LoadOrder(position)
                    )
                },
                closeClicked = {
                    navigator.popBackStack(homeRoute(), false)
                }
            )
        }
    }
}

@Composable
fun ErrorScreenContent(
    errorType: String?,
    tryAgainClicked: () -> Unit,
    closeClicked: () -> Unit
) {
    // The generic texts are the fallback, and any errorType other than the two matched below,
    // including null, keeps them. For example, "PaymentFailed" swaps in the payment failed title
    // and message.
    var errorTitle = stringResource(R.string.generic_error_title)
    var errorMessage = stringResource(R.string.generic_error_message)

    when (errorType) {
        "PlaceOrderFailed" -> {
            errorTitle = stringResource(R.string.place_order_failed_title)
            errorMessage = stringResource(R.string.place_order_failed_message)
        }
        "PaymentFailed" -> {
            errorTitle = stringResource(R.string.payment_failed_title)
            errorMessage = stringResource(R.string.payment_failed_message)
        }
    }

    // The try-again button is hidden, so close is the only action this screen offers.
    ErrorContent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        title = errorTitle,
        message = errorMessage,
        closeClicked = { closeClicked() },
        tryAgainShown = false
    )
}

@Composable
fun MainScreenContent() {
    // Centers the indicator and the message on both axes, with a 16 dp gap between them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingIndicator()
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(R.string.loading_message))
    }
}
