package net.fendevik.tablereservation.ui.screens

/**
 * getItem throws UninitializedPropertyAccessException until transform and items are assigned.
 */
class AreaRowLookupA protected constructor() : (Int) -> Any? {
    private lateinit var transform: (Any?) -> Any?
    private lateinit var items: List<Any?>

    // Applies the function to the item at the given index.
    fun getItem(index: Int): Any? = transform(items[index])

    override fun invoke(index: Int): Any? = getItem(index)
}
