package net.fendevik.tablereservation.ui.screens

/**
 * Maps an index to the result of [key] for the item at that index in [items].
 */
class ZoneItemKeyLazy protected constructor() : (Int) -> Any? {


    /**
     * Both fields must be set before the first call, or an UninitializedPropertyAccessException is
     * thrown; an out-of-range index throws.
     */
    internal lateinit var key: (Any) -> Any?
    internal lateinit var items: List<Any>

    override fun invoke(index: Int) : Any? = key(items.get(index))


}
