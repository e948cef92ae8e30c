/*
 * Renders the order cancellation sheet from the details view model's state and sends every user
 * choice back through model.onEvent as an OrderDetailsAction, so the view model owns the reason,
 * the note, the flags and the loading. Each state emission recomposes the sheet, which derives one
 * of three views from two flags. Leaving the sheet, from the confirmation's cancel or the success
 * view's close, calls orderNavigator.onRefresh. An authentication failure held in state goes to
 * onAuthenticationFailed.
 */
package com.zenrara.core.navigation.presentation.orderDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikAlertSheetContent
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orderDetails.CancelOrderViewTypes
import com.zenrara.orders.presentation.customer.orderDetails.OrderCustomerDetailsViewModel
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsState

/**
 * The cancellation sheet: a reason (and an optional note), then the confirmation, then the success view, as the view
 * model's cancellation flags step through them. The sheet's own view model starts closed, so it is opened here as the
 * order details' cancel button opens its own.
 */
@Composable
fun CancelOrderRoute(orderNavigator: CustomerOrdersView, model: OrderCustomerDetailsViewModel, orderId: Long) {
    // Until the flow emits its first value, a default OrderDetailsState is drawn.
    val state by model.state.collectAsState(initial = OrderDetailsState())

    // Keyed on Unit, so the open event is sent once each time this route enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { model.onEvent(OrderDetailsAction.OnCancelOrderClick) }
    // Re-runs only when authException changes, so null does nothing and the same exception kept in
    // state is not reported twice.
    LaunchedEffect(state.authException) { state.authException?.let { orderNavigator.onAuthenticationFailed(it) } }

    // Success is tested first, so if both flags are true the success view is shown; with neither
    // flag set, the reason view is the fallback.
    val viewType = when {
        state.showCancellationSuccessView -> CancelOrderViewTypes.SUCCESS
        state.showCancellationConfirmationView -> CancelOrderViewTypes.CONFIRM
        else -> CancelOrderViewTypes.REASON
    }
    when (viewType) {
        CancelOrderViewTypes.REASON -> Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp).navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = stringResource(R.string.cancel_order), style = MaterialTheme.typography.titleLarge)
            // One selector per reason, marked by equality with the selected one; an empty reasons
            // list leaves only the title, the note field and the button.
            state.cancellationReasons.forEach { reason ->
                PikSelector(
                    modifier = Modifier.fillMaxWidth(),
                    text = reason.reasonLabel,
                    selected = reason == state.selectedCancellationReason,
                    onClick = { model.onEvent(OrderDetailsAction.SetCancellationReason(reason)) }
                )
            }
            // A null note shows as empty text, and every keystroke goes to the view model, so the
            // field shows whatever state then holds.
            PikTextField(
                modifier = Modifier.fillMaxWidth(),
                value = state.cancellationNote.orEmpty(),
                placeholder = stringResource(R.string.add_note),
                onValueChange = { model.onEvent(OrderDetailsAction.SetCancellationNote(it)) }
            )
            // The view model's flag decides whether submitting is allowed; the click only forwards
            // the action.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.confirm),
                enabled = state.isCancelOrderSubmitButtonEnabled,
                onClick = { model.onEvent(OrderDetailsAction.OnConfirmCancellationClick) }
            )
        }

        CancelOrderViewTypes.CONFIRM -> Column {
            // onConfirm is ignored while cancellationLoading is true, so taps during a running
            // request do not send a second CancelOrder for the same orderId, which also fills the
            // message.
            PikAlertSheetContent(
                alertMsg = stringResource(R.string.cancel_order_message, orderId.toString()),
                confirmLabel = stringResource(R.string.confirm_cancel),
                cancelLabel = stringResource(R.string.cancel),
                onConfirm = { if (!state.cancellationLoading) model.onEvent(OrderDetailsAction.CancelOrder(orderId)) },
                onCancel = { orderNavigator.onRefresh() }
            )
            // Any error held in state is shown under the alert, and only in this view.
            state.error?.let { Text(text = it.message, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        }

        CancelOrderViewTypes.SUCCESS -> Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp).navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = stringResource(OrdersResourceIds.orderStateCanceledTitle), style = MaterialTheme.typography.titleLarge)
            Text(text = stringResource(OrdersResourceIds.orderStateCanceledDescription), style = MaterialTheme.typography.bodyMedium)
            // Close ends the flow with onRefresh, the same call as the confirmation's cancel.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.close),
                onClick = { orderNavigator.onRefresh() }
            )
        }
    }
}
