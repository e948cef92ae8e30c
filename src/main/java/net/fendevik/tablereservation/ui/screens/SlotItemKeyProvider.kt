package net.fendevik.tablereservation.ui.screens

/**
 * Maps an index to the result of [key] for the item at that index in [items].
 */
class SlotItemKeyProvider(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    /**
     * index must lie within items, or IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any? = key(items.get(index))
}
