package net.fendevik.feature.menu

// Applies the action to an index and the list item at that index
internal class IndexedItemClickLambda(
    private val action: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Reads the list at call time; an index outside its range throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = action(index, items[index])
}
