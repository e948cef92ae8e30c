/*
 * Calls onItem with an index and the list item at that index; an out-of-range index throws.
 */
package net.fendevik.feature.grocery

class IndexedItemLambda<T>(
    private val items: List<T>,
    private val onItem: (Int, T) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return onItem(index, items[index])
    }
}
