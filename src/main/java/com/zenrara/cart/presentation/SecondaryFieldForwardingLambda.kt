package com.zenrara.cart.presentation

import com.zenrara.cart.presentation.data.UiCartProductItem

/**
 * Forwards an item's id to the wrapped callback.
 */
internal class SecondaryFieldForwardingLambda(
    private val forwardSecondaryValue: (Long) -> Unit
) : (UiCartProductItem) -> Unit {

    /**
     * Same forwarding as FieldForwardingLambda; only the wrapped callback differs.
     */
    override fun invoke(item: UiCartProductItem) {
        forwardSecondaryValue(item.id)
    }
}
