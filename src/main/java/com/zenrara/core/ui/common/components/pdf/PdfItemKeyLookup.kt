/*
 * Maps a list index to a key by applying keyFunction to that item.
 */
package com.zenrara.core.ui.common.components.pdf

class PdfItemKeyLookup(
    private val keyFunction: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(itemIndex: Int): Any {
        val item = items[itemIndex]
        return keyFunction(item)
    }
}
