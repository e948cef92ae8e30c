/*
 * Loads the stored order request and the restaurant once per order id. It then shows the answer
 * picked by cartState. When a repeated order comes back with an id, it records that id and the
 * current time and replaces itself with the countdown screen. The loading flag of placeOrderState
 * wins over cartState, so a spinner covers the answer while an order is being placed.
 */
package net.fendevik.cart.status.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.cart.status.presentation.components.OrderAcceptedBottomSheet
import net.fendevik.cart.status.presentation.components.OrderDeclined
import net.fendevik.cart.status.presentation.components.OrderTimeout
import net.fendevik.core.ui.loading.Loading
import net.fendevik.destinations.CartStatusScreenDestination
import net.fendevik.destinations.CountdownCartScreenDestination

/**
 * Shows how the restaurant answered an order (accepted, declined with its reason, timed out). Trying
 * again places the stored order request once more and goes on to the countdown of the new order.
 */
@Composable
fun CartStatusScreen(
    orderId: String,
    cartState: String,
    rejectionReason: String?,
    navHostController: DestinationsNavigator,
    viewModel: CartStatusViewModel = hiltViewModel()
) {
    val placeOrderState = viewModel.placeOrderState.value
    // Both loads must have run before trying again can find a request and before the navigation
    // below can read the restaurant. If the restaurant is still null, branchId becomes an empty
    // string through orEmpty().
    LaunchedEffect(orderId) {
        viewModel.getPlaceOrderRequest()
        viewModel.getRestaurant()
    }
    LaunchedEffect(placeOrderState.placeOrderResponse) {
        // The effect also runs on first composition, when there is usually no response yet. A null
        // response or null order id ends it early, so only a placed order navigates.
        val newOrderId = placeOrderState.placeOrderResponse?.orderId ?: return@LaunchedEffect
        viewModel.setOrderId(newOrderId)
        viewModel.setCountdownTime(System.currentTimeMillis())
        // popUpTo with inclusive removes this status screen from the back stack, so going back
        // from the countdown does not return here.
        navHostController.navigate(
            CountdownCartScreenDestination.buildRoute(
                branchId = viewModel.restaurant.value?.branchId?.toString().orEmpty(),
                orderId = newOrderId,
                restaurant = viewModel.restaurant.value
            )
        ) { popUpTo(CartStatusScreenDestination.route) { inclusive = true } }
    }
    // The UMC request is placed when it is stored. The plain request is placed when the UMC branch
    // yields null, as it does when none is stored. With neither stored, the tap does nothing.
    val orderAgain: () -> Unit = {
        viewModel.umcPlaceOrderRequest.value?.let { viewModel.umcPlaceOrder(it) }
            ?: viewModel.placeOrderRequest.value?.let { viewModel.placeOrder(it) }
    }
    val close: () -> Unit = { navHostController.popBackStack() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (placeOrderState.isLoading) {
            Loading()
            // return@Column skips the when below, so no answer is drawn during loading.
            return@Column
        }
        // cartState is matched as a literal string. Any other value leaves the column empty.
        when (cartState) {
            "STATE_DECLINED" -> OrderDeclined(
                rejectionReason = rejectionReason.orEmpty(),
                title = stringResource(R.string.order_state_rejected_title),
                message = stringResource(R.string.order_state_rejected_description),
                onPrimaryClick = orderAgain,
                onSecondaryClick = close,
                onClick = close
            )

            "STATE_TIME_OUT" -> OrderTimeout(
                titleWarningMassage = stringResource(R.string.order_state_timed_out_title),
                warningMassage = stringResource(R.string.order_state_timed_out_description),
                onPrimaryClick = orderAgain,
                onSecondaryClick = close,
                newCart = close
            )

            "STATE_ACCEPTED" -> OrderAcceptedBottomSheet(
                isPlaying = true,
                message = stringResource(R.string.order_accepted_notice)
            ) { finished -> if (finished) close() }
        }
    }
}
