/*
 * Timer task whose run sends the add-to-cart event to the callback on the timer's thread.
 */
package com.zenrara.branches.presentation.product

import com.zenrara.branches.presentation.data.ProductEvent
import java.util.TimerTask

class DelayedActionTask(
    private val onEvent: (ProductEvent) -> Unit,
) : TimerTask() {
    override fun run() {
        onEvent(ProductEvent.AddToCart)
    }
}
