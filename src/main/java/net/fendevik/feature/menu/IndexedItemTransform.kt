/*
 * Turns an index-and-item transform into an index-only function by reading items[index] first.
 */
package net.fendevik.feature.menu

internal class IndexedItemTransform(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(index, items[index])
    }
}
