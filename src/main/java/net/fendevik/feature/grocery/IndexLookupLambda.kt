package net.fendevik.feature.grocery

/**
 * Looks up the item at the given index and yields no value for it.
 */
internal class IndexLookupLambda(private val list: List<*>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an out-of-range index; otherwise always returns null.
     */
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
