/*
 * Copies the Boolean payload of a successful favourite-order outcome into the view model's
 * logOrderSentAfterOrder field; Empty and Failure outcomes are ignored, leaving the previous value
 * in place.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome

internal class FavouriteOrderCollector(
    private val model: OrderDetailsViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) = handleResult(value)

    private fun handleResult(value: Outcome<*>) {
        model.apply {
            when (value) {
                is Outcome.Success -> {
                    logOrderSentAfterOrder.value = value.data as Boolean
                }
                else -> {}
            }
        }
    }
}
