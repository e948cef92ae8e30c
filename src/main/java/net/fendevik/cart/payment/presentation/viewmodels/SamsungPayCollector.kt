/*
 * Reacts to each SamsungPayState emitted during checkout. An error is copied into the view model's
 * place-order state. A success is converted with toSamsungPay and starts payAndPlaceOrder, using
 * the cart code, division and countOption fixed when the collector was built.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.states.SamsungPayState
import net.fendevik.core.payment.presentation.toSamsungPay

/**
 * Watches the Samsung Pay state; shows its error, or places the Samsung Pay order once
 * the payment succeeded.
 */
internal class SamsungPayCollector(
    private val model: CheckoutViewModel,
    private val code: String,
    private val division: Division,
    private val countOption: Int,
) : FlowCollector<SamsungPayState> {
    override suspend fun emit(value: SamsungPayState) = handleSamsungPayState(model,code,division, countOption, value)
}

private suspend fun handleSamsungPayState(
    model: CheckoutViewModel,
    code: String,
    division: Division,
    countOption: Int,
    state: SamsungPayState
) {
    // The error is checked first, so a state carrying both an error and a success only reports the
    // error. A state with neither is ignored.
    when {
        state.error != null -> model._placeOrderState.value = PlaceOrderState(error = state.error)
        // countOption is passed through as paySdkTransactionResultCode, with no change to its
        // value.
        state.success != null -> model.payAndPlaceOrder(
            cartId = code,
            samsungDivision = division,
            samsungPay = state.success.toSamsungPay(),
            paySdkTransactionResultCode = countOption
        )
    }
}
