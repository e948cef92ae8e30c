package com.zenrara.core.navigation.presentation.orderDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orderDetails.OrderCustomerDetailsViewModel
import com.zenrara.orders.presentation.customer.orderDetails.OrderDetailsScreen
import com.zenrara.payment.PaymentMethodScreenResult
import com.zenrara.payment.presentation.PaymentViewModel

@Composable
internal fun orderDetailsScreen(
    navController: NavController,
    orderNavigator: CustomerOrdersView,
    viewModel: OrderCustomerDetailsViewModel = viewModel<OrderCustomerDetailsViewModel>(),
    paymentViewModel: PaymentViewModel = viewModel<PaymentViewModel>(),
    orderId: Long? = null
){
    // The details screen installs these callbacks to receive results returned through navigation.
    var onCvvCallback by remember { mutableStateOf<(String) -> Unit>({}) }

    // Results are read under the key "cvv". The lambda reads onCvvCallback only when a result
    // arrives, so it reaches whichever handler is installed at that moment.
    HandleNavigationResult<String>(navController, "cvv") { result ->
        onCvvCallback(result)
    }

    // Starts as a no-op, so a payment method result arriving before OrderDetailsScreen installs
    // its handler is dropped.
    var onOrderResult by remember {
        mutableStateOf<(PaymentMethodScreenResult) -> Unit>(
        { _: PaymentMethodScreenResult -> })
    }

    // A missing orderId is passed on as 0L.
    OrderDetailsScreen(orderNavigator, viewModel, paymentViewModel, orderId ?: 0L, {
        onCvvCallback = it
    }) {
        onOrderResult = it
    }

    // After the screen: coming back from the list, the screen is composed anew and its state starts
    // empty until its collection runs. The effects start in the order they were composed, so the
    // result, mapped against the state's payment methods, is handed over once the state holds them.
    HandleNavigationResult<PaymentMethodScreenResult>(navController, "paymentMethod"){
        onOrderResult(it)
    }

}
