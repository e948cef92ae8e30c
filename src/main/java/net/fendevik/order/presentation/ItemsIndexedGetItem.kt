/*
 * Looks up the item at an index and hands both index and item to itemContent.
 */
package net.fendevik.order.presentation

class ItemsIndexedGetItem(
    private val itemContent: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int) = itemContent(index, items[index])
}
