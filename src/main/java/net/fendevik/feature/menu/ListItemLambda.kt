package net.fendevik.feature.menu

class ListItemLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    // Looks up the item at the index; no content type is given for it.
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException before null is returned.
        items[index]
        return null
    }
}
