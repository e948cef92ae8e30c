package net.fendevik.tablereservation.ui.screens

class AreaRowLookupB(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    // Applies the function to the item at the given index.
    fun getItem(index: Int): Any? = transform(items[index])

    /**
     * An index outside items throws IndexOutOfBoundsException before transform runs.
     */
    override fun invoke(index: Int): Any? = getItem(index)
}
