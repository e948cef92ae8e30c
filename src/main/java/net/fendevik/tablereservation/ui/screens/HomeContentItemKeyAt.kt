package net.fendevik.tablereservation.ui.screens

/**
 * Maps an item index to the value the given function returns for that item.
 */
class HomeContentItemKeyAt<T : Any> protected constructor() : Function1<Int, Any?> {
    /**
     * Set key and items before invoking; otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var key: (T) -> Any?
    lateinit var items: List<T>

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
