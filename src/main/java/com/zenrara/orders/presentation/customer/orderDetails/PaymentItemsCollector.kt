/*
 * Appends every wallet method emitted by a flow to a list owned by PaymentConfigurationsCollector,
 * marking each as selected only when its type equals the order's recorded payment type; repeated
 * emissions append again without removing duplicates.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentItemsCollector(
    private val items: MutableList<UiPaymentMethod>,
    private val viewModel: OrderCustomerDetailsViewModel,
) : FlowCollector<List<UiPaymentMethod>> {
    override suspend fun emit(value: List<UiPaymentMethod>) = with(viewModel) {
        value.forEach { method ->
            val isSelected = _uiState.value.data?.payment?.paymentMethodType == method.paymentMethodType
            items.add(method.copy(isSelected = isSelected))
        }
    }
}
