/*
 * Click handler that sets the shared boolean state to true whenever it is invoked.
 */
package com.zenrara.orders.presentation.customer.gift

import androidx.compose.runtime.MutableState

class ShowSheetClickAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
