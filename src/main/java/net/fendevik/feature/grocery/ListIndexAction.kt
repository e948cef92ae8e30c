package net.fendevik.feature.grocery

// Reads the item at the given index and yields no content type
class ListIndexAction(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside 0 until items.size throws IndexOutOfBoundsException here.
        items[index]
        return null
    }
}
