package net.fendevik.feature.menu

class ListIndexAccessor(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Reads the item at the given index; the result is always null
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException before the null return.
        items[index]
        return null
    }
}
