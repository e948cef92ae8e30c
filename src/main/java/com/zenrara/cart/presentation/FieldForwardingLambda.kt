package com.zenrara.cart.presentation

import com.zenrara.cart.presentation.data.UiCartProductItem

/**
 * Forwards an item's id to the wrapped callback.
 */
internal class FieldForwardingLambda(
    private val forwardValue: (Long) -> Unit
) : (UiCartProductItem) -> Unit {

    /**
     * Only the item's id reaches the callback; other fields are dropped.
     */
    override fun invoke(item: UiCartProductItem) {
        forwardValue(item.id)
    }
}
