@file:JvmName("ConfirmOrderScreenKt")

package com.zenrara.orders.presentation.customer.confirmOrder

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.PaymentViewModel
import com.zenrara.payment.presentation.data.CardsEvent
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// This file holds one section of the confirm-order screen: small state helpers
// and handlers that forward user actions to the view models.

private fun handleActivityResult(
  viewModel: CreateOrderViewModel,
  result: ActivityResult
): Unit {

  // Any result code other than RESULT_OK, including a user cancel, is reported as a payment URL
  // failure.
  if (result.resultCode == Activity.RESULT_OK) {
    viewModel.handleEvent(
      action = CreateOrderAction.OnFollowPaymentUrlSuccess
    )
  } else {
    viewModel.handleEvent(
      action = CreateOrderAction.OnFollowPaymentUrlFailure
    )
  }

  return Unit

}

private fun MutableState<Boolean>.getBooleanState(): Boolean {
  return value
}

private fun onAddressSelected(
  viewModel: CreateOrderViewModel,
  item: ScheduleDay
): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.SetDate(
      date = item
    )
  )

  return Unit

}

private fun MutableState<Boolean>.setBooleanState(onPaymentSelected: Boolean) {
  value = onPaymentSelected
}

private fun onAddressEdited(
  viewModel: CreateOrderViewModel,
  time: ScheduleDay.ScheduleTime
): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.SetTime(
      time = time
    )
  )

  return Unit

}

private fun MutableState<Boolean>.getBooleanStateTwo(): Boolean {
  return value
}

private fun onConfirmClicked(viewModel: CreateOrderViewModel): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.ConfirmDateTime
  )

  return Unit

}

private fun MutableState<Boolean>.setBooleanStateTwo(onPaymentSelected: Boolean) {
  value = onPaymentSelected
}

private fun onPaymentMethodSelected(
  viewModel: CreateOrderViewModel,
  method: UiPaymentMethod
): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.SetPaymentMethod(
      method = method
    )
  )

  return Unit

}

private fun MutableState<Boolean>.getBooleanStateThree(): Boolean {
  return value
}

private fun onFirstDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // Each detail handler rebuilds the whole global shipping address from the given state and swaps
  // in one field, here the country. The state must be the latest snapshot, or values changed in
  // other fields since it was read are sent back as their old values.
  viewModel.handleEvent(
    action = CreateOrderAction.SetGlobalShippingAddress(
      country = init,
      fullAddress = state.globalShippingAddress.fullAddressText,
      location = state.globalShippingAddress.location,
      city = state.globalShippingAddress.city,
      approartment = state.globalShippingAddress.id
    )
  )

  return Unit

}

private fun MutableState<Boolean>.setBooleanStateThree(onPaymentSelected: Boolean) {
  value = onPaymentSelected
}

private fun onSecondDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.SetGlobalShippingAddress(
      country = state.globalShippingAddress.country,
      fullAddress = init,
      location = state.globalShippingAddress.location,
      city = state.globalShippingAddress.city,
      approartment = state.globalShippingAddress.id
    )
  )

  return Unit

}

private fun invokeCallback(
  callback: () -> Unit
): Unit {

  callback.invoke()

  return Unit

}

private fun showSheet(
  booleanState: MutableState<Boolean>
): Unit {

  // Composables that read this state recompose after the write, so the caller needs no other
  // signal.
  booleanState.setBooleanState(
    onPaymentSelected = true
  )

  return Unit

}

private fun onThirdDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.SetGlobalShippingAddress(
      country = state.globalShippingAddress.country,
      fullAddress = state.globalShippingAddress.fullAddressText,
      location = init,
      city = state.globalShippingAddress.city,
      approartment = state.globalShippingAddress.id
    )
  )

  return Unit

}

private fun showDialog(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanStateTwo(
    onPaymentSelected = true
  )

  return Unit

}

private fun hideDialog(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanStateTwo(
    onPaymentSelected = false
  )

  return Unit

}

private fun onFourthDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  viewModel.handleEvent(
    action = CreateOrderAction.SetGlobalShippingAddress(
      country = state.globalShippingAddress.country,
      fullAddress = state.globalShippingAddress.fullAddressText,
      location = state.globalShippingAddress.location,
      city = init,
      approartment = state.globalShippingAddress.id
    )
  )

  return Unit

}

private fun hideSheet(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanState(
    onPaymentSelected = false
  )

  return Unit

}

// Hides the sheet and, once hiding has finished, clears its visibility flag.
private fun launchHideSheet(
  scope: CoroutineScope,
  state: SheetState,
  booleanState: MutableState<Boolean>
): Unit {

  // The flag is cleared in the completion handler rather than after hide() inside the coroutine,
  // so it also runs when hiding is cancelled or throws.
  scope.launch {
    state.hide()
  }.invokeOnCompletion {

    onHideSheetError(
      state = state,
      booleanState = booleanState,
      cause = it
    )

  }

  return Unit

}

private fun onFifthDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // Here the new text replaces the value that the other handlers fill from the address id.
  viewModel.handleEvent(
    action = CreateOrderAction.SetGlobalShippingAddress(
      country = state.globalShippingAddress.country,
      fullAddress = state.globalShippingAddress.fullAddressText,
      location = state.globalShippingAddress.location,
      city = state.globalShippingAddress.city,
      approartment = init
    )
  )

  return Unit

}

private fun onHideSheetError(
  state: SheetState,
  booleanState: MutableState<Boolean>,
  cause: Throwable?
): Unit {

  // The completion cause is not consulted; only the sheet's actual visibility decides. If hiding
  // was interrupted and the sheet is still shown, the flag stays true and keeps matching what is
  // on screen.
  if (!state.isVisible) {
    booleanState.setBooleanStateThree(
      onPaymentSelected = false
    )
  }

  return Unit

}

private fun invokeSecondCallback(
  callback: () -> Unit
): Unit {

  callback.invoke()

  return Unit

}

private fun invokeAction(
  onRefresh: CustomerOrdersView
): Unit {

  onRefresh.onRefresh()

  return Unit

}

private fun emptyAction(): Unit {
  return Unit
}

private fun onPaymentResult(
  paymentViewModel: PaymentViewModel,
  viewModel: CreateOrderViewModel,
  result: ActivityResult
): Unit {

  // A successful card addition is reported to both view models, the payment one first. Any other
  // result code reaches only the payment view model, as a cancellation.
  if (result.resultCode == Activity.RESULT_OK) {

    paymentViewModel.onEvent(
      event = CardsEvent.OnAddCardFinished
    )

    viewModel.handleEvent(
      action = CreateOrderAction.OnAddCardFinished
    )

  } else {

    paymentViewModel.onEvent(
      event = CardsEvent.OnAddCardCancelled
    )

  }

  return Unit

}

private fun invokeThirdCallback(
  callback: () -> Unit
): Unit {

  callback.invoke()

  return Unit

}

private fun onPaymentResult2(
  model: CreateOrderViewModel,
  response: SamsungPayResponse
): Unit {

  model.handleEvent(
    action = CreateOrderAction.SubmitSamsungPayResponse(
      response = response
    )
  )

  return Unit

}

private fun emptyCallback(): Unit {
  return Unit
}

private fun onError(
  model: CreateOrderViewModel,
  message: String?,
): Unit {
  // A null message is forwarded unchanged as the native payment error.
  model.handleEvent(
    action = CreateOrderAction.SetNativePaymentError(
      error = message
    )
  )
  return Unit
}

private fun onSubmitClicked(model: CreateOrderViewModel): Unit {
  model.handleEvent(action = CreateOrderAction.OnShowNativePaymentSheetHandled)
  return Unit
}

private fun hideCannotEditBottomSheet(
  value: MutableState<Boolean>
): Unit {
  value.writeBooleanState(
    value = false
  )
  return Unit
}
