/*
 * Shows the pre-payment loading screen: a spinner with a wait message while the view model reports
 * loading, or an error page when it holds an error string. The screen reads the model's state flow
 * for rendering and collects the model's events into NavigationActionCollector to move on to the
 * countdown screen. When the screen leaves composition, it tells the model to stop through
 * ModelDisposableEffect. The retry and close actions are passed down to ErrorScreenContent as
 * callbacks.
 */
package net.fendevik.cart.prePaymentLoading.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingIntent
import net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.util.homeRoute
import net.fendevik.orderdetail.presentation.components.PartnerPaymentStatus

@Destination()
@Composable
internal fun PrePaymentLoadingScreen(
    branchId: String,
    orderId: Int,
    navigator: DestinationsNavigator,
    cartId: String? = null,
    restaurant: CartRestaurant? = null,
    businessId: Int? = null,
    model: PrePaymentLoadingViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen each time the model's state flow emits a new value.
    val state by model.state.collectAsState()
    // Because the key is constant, this collection starts once when the screen enters composition
    // and is cancelled when the screen leaves. The collector keeps the arguments it was given when
    // the effect first ran.
    LaunchedEffect(true) {
        model.events.collect(
            NavigationActionCollector(
                navigator,
                branchId,
                orderId,
                cartId,
                restaurant,
                businessId
            )
        )
    }
    // With key Unit, dispose runs only when the screen leaves composition, and that is when the
    // model receives StopPrePaymentCompressed.
    DisposableEffect(Unit) {
        ModelDisposableEffect(
            model
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Loading takes priority over error. When state is neither loading nor holding an error,
        // the Box stays empty.
        if (state.isLoading) {
            MainScreenContent()
        } else if (state.error != null) {
            // Retry sends the same orderId again. Close pops back to homeRoute() but keeps that
            // route on the stack (inclusive = false).
            ErrorScreenContent(
                error = state.error,
                tryAgainClicked = {
                    model.onEvent(
                        PrePaymentLoadingIntent.CallPrePaymentCompressed(
                            orderId
                        )
                    )
                },
                closeClicked = { navigator.popBackStack(route = homeRoute(), inclusive = false) }
            )
        }
    }
}

@Composable
fun MainScreenContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Loading()
        Spacer(modifier = Modifier.size(16.dp))
        Text(text = stringResource(id = R.string.txt_wait_confirmation_order))
    }
}

@Composable
fun ErrorScreenContent(
    error: String?,
    tryAgainClicked: () -> Unit,
    closeClicked: () -> Unit
) {
    // These generic texts are kept for any error value that matches neither known code below,
    // including null.
    var locError = stringResource(id = R.string.txt_something_went_wrong)
    var locDesc = stringResource(id = R.string.txt_something_went_wrong_desc)

    // The match is exact and case-sensitive: "PlaceOrderFailed" selects the order-placing texts
    // and "PaymentFailed" selects the payment-failure texts.
    if (error == "PlaceOrderFailed") {
        locError = stringResource(id = R.string.txt_error_placing_order)
        locDesc = stringResource(id = R.string.txt_error_placing_order_desc)
    } else if (error == "PaymentFailed") {
        locError = stringResource(id = R.string.txt_payment_failed)
        locDesc = stringResource(id = R.string.txt_payment_failed_desc)
    }

    // Row clicks are forwarded to closeClicked, and showButton is false, so no button is requested
    // from PartnerPaymentStatus.
    PartnerPaymentStatus(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        title = locError,
        text = locDesc,
        showButton = false,
        onRowClick = {
            closeClicked.invoke()
        }
    )
}
