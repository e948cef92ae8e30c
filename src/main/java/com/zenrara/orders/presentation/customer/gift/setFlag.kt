/*
 * Sets the given boolean state to true, and can be called only from a coroutine or suspend
 * function.
 */
package com.zenrara.orders.presentation.customer.gift

import androidx.compose.runtime.MutableState

suspend fun setFlag(flag: MutableState<Boolean>) {
    flag.value = true
}
