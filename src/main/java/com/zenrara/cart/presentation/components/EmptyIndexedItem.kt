package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartItem

class EmptyIndexedItem(
    private val items: List<UiCartItem>
) {
    // Reads the item at the index but gives no content type
    operator fun invoke(index: Int): Any? {
        // An index outside items still throws, as in IndexedItemAt.
        items[index]
        return null
    }
}
