package net.fendevik.tablereservation.ui.screens

/**
 * Maps an item index to the value the given function returns for that item.
 */
class ReservationItemAt<T : Any>(
    private val key: (T) -> Any?,
    private val items: List<T>
): Function1<Int, Any?> {
    /**
     * An index outside items throws before the key function is called.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
