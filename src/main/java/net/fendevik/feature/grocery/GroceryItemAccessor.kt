package net.fendevik.feature.grocery

class GroceryItemAccessor(val items: List<UIGroceryItem>) : (Int) -> Any? {
    // Reads the item at the index and reports no content type for it.
    override fun invoke(index: Int): Any? {
        // Indexing first throws for an out-of-range index.
        items[index]
        return null
    }
}
