/*
 * Wraps an index-and-item transform over a fixed list as an index-only function.
 */
package net.fendevik.feature.grocery

private class IndexedMapper(
    private val transform: (Int, DomainGroceryItem) -> DomainGroceryItem?,
    private val items: List<DomainGroceryItem>
) : (Int) -> DomainGroceryItem? {
    override fun invoke(index: Int): DomainGroceryItem? {
        // An index outside the list throws before transform runs.
        return transform(index, items[index])
    }
}
