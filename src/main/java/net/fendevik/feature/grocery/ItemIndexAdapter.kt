package net.fendevik.feature.grocery

/**
 * Adapts a function of (index, item) to a function taking only the index.
 */
internal class ItemIndexAdapter<T>(
    private val action: (Int, T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // index must be valid for items, or items[index] throws.
        return action(index, items[index])
    }
}
