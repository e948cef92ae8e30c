package net.fendevik.prime.presentation

internal class PrimeScreenItemsIndexedItemKey(
    private val items: List<Any?>
) {

    /**
     * Always returns null, so the lazy list falls back to its default index-based keys.
     */
    internal fun itemKey(index: Int): Any? {
        // Only reads the item; no value is produced for it
        items[index]
        return null
    }
}
