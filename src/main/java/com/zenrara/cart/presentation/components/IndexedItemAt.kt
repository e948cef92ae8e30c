package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartItem

/**
 * Maps an index to callback(index, items[index]) and returns that result. An index out of range
 * throws.
 */
class IndexedItemAt(
    private val callback: (Int, UiCartItem) -> Any,
    private val items: List<UiCartItem>
) {
    operator fun invoke(index: Int): Any = callback(index, items[index])
}
