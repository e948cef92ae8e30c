/*
 * Maps a list index to a content type by applying keySelector to that item.
 */
package com.zenrara.cart.presentation

class ItemContentTypeAtIndex(
    private val keySelector: ((Any) -> Any?),
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return keySelector.invoke(items[index])
    }
}
