/*
 * Reads items[index], which throws when out of range, then always returns null.
 */
package net.fendevik.order.presentation

class ItemsIndexedItemKey(private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
