/*
 * Wraps an indexed content function as an (Int) -> Any? lambda that passes each index with its
 * list item.
 */
package net.fendevik.restaurants.presentation

internal class ItemsIndexedItemAt(
    private val content: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    fun itemAt(index: Int): Any? = content(index, items[index])

    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}
