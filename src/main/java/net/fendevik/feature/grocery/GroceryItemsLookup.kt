package net.fendevik.feature.grocery

/**
 * Reads the grocery item at the given index and yields no value
 */
private class GroceryItemsLookup(
    private val items: List<GroceryItem>
) : (Int) -> Any? {
    /**
     * An index outside items throws. Otherwise the result is always null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
