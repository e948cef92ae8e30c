/*
 * Zero-argument click handler bound to one item: each call sends an add-item event carrying that
 * item to the event callback.
 */
package com.zenrara.branches.presentation.product

import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.UiBranchProductItem

internal class ProductDetailClick(
    private val onEvent: (ProductEvent) -> Unit,
    private val item: UiBranchProductItem,
) : () -> Unit {
    private fun onActionTriggered() {
        onEvent(ProductEvent.AddItem(item))
    }

    override operator fun invoke() {
        onActionTriggered()
    }
}
