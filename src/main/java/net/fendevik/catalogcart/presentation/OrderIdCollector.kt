/*
 * Stores each order id emitted to getOrderId in the ViewModel's orderId state, turning a null
 * emission into 0, the value orderId starts with.
 */
package net.fendevik.catalogcart.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class OrderIdCollector(private val viewModel: CatalogCartItemsViewModel) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) = handleOrderId(value ?: 0)

    private fun handleOrderId(orderId: Int) {
        val currentOrderId = orderId
        viewModel.orderId.value = currentOrderId
    }
}
