/*
 * Maps a list index to the click handler's result for the item at that index.
 */
package net.fendevik.feature.home

internal class ListItemIndexMapper(
    private val items: List<Any?>,
    private val onItemClick: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws before the handler is called.
        return onItemClick(items[index])
    }
}
