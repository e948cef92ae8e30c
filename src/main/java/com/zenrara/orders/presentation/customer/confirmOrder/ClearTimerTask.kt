/*
 * A java.util.TimerTask whose run sends CreateOrderAction.TimerFired to the given
 * CreateOrderViewModel through handleEvent, and it keeps no other state.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction

import java.util.TimerTask

class ClearTimerTask(private val model: CreateOrderViewModel) : TimerTask() {
    override fun run() {
        model.handleEvent(CreateOrderAction.TimerFired)
    }
}
