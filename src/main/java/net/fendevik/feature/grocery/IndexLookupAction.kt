package net.fendevik.feature.grocery

class IndexLookupAction(private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Reads the item so that an out-of-range index still fails
        items[index]
        // Always returns null, whatever item sits at the index.
        return null
    }

}
