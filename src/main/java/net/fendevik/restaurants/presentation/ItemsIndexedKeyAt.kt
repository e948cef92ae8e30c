package net.fendevik.restaurants.presentation

internal class ItemsIndexedKeyAt(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Items have no content type; only the index is checked against the list
    fun keyAt(index: Int): Any? {
        // Read only for its bounds check; a null key makes the lazy list key items by position.
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? {
        return keyAt(index)
    }
}
