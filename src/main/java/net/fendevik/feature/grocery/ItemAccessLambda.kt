package net.fendevik.feature.grocery

class ItemAccessLambda<T>(private val items: List<T>) : (Int) -> Any? {
    // Reads the item at the index, but gives no content type.
    override fun invoke(itemIndex: Int): Any? {
        // An index out of range still throws, even though null is returned.
        items[itemIndex]
        return null
    }
}
