/*
 * Zero-argument click handler bound to one item: each call sends a remove-item event carrying that
 * item to the event callback.
 */
package com.zenrara.branches.presentation.product

import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.UiBranchProductItem

internal class ProductShareClick(
    private val onEvent: (ProductEvent) -> Unit,
    private val item: UiBranchProductItem,
) : () -> Unit {
    private fun onSecondaryActionTriggered() {
        onEvent(ProductEvent.RemoveItem(item))
    }

    override operator fun invoke() {
        onSecondaryActionTriggered()
    }
}
