package net.fendevik.tablereservation.ui.screens

// Always returns null, whatever the item.
object FilterItemNullKeyB : (Any?) -> Any? {
    /**
     * The item is never read, so any type or null is accepted.
     */
    override fun invoke(item: Any?): Any? = null
}
