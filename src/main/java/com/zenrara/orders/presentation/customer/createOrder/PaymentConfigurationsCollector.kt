/*
 * Copies each native payment method into a list supplied by the caller. Each copy is flagged as
 * selected when its type equals the state's current selection. The first method is then handed to
 * the view model.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.payment.presentation.data.UiPaymentMethod

import kotlinx.coroutines.flow.FlowCollector

// Adds the native payment methods to the given list, marking the selected one
internal class PaymentConfigurationsCollector(
    private val uiPaymentMethods: MutableList<UiPaymentMethod>,
    private val model: CreateOrderViewModel
): FlowCollector<List<UiPaymentMethod>> {
    override suspend fun emit(methods: List<UiPaymentMethod>) {
        val filteredMethods = mutableListOf<UiPaymentMethod>()
        methods.forEach {
            val selectedPaymentMethod: UiPaymentMethod? =
                model.getState().value.selectedPaymentMethod
            // determine selection: matches selectedPaymentMethod
            val isSelected = selectedPaymentMethod?.paymentMethodType == it.paymentMethodType

            uiPaymentMethods.add(it.copy(isSelected = isSelected))

            filteredMethods.add(it)
        }

        // This runs only for a non-empty emission. The handler gets the original first method, not
        // the flagged copy.
        filteredMethods.firstOrNull()?.let { model.handlePaymentResult(it) }

    }
}
