package net.fendevik.feature.home

internal class ListItemKeyLambda(private val state: NoOpLambda, private val attributesGroups: List<Any?>): (Int) -> Any? {
    // Items have no content type; the item is only looked up.
    override fun invoke(it: Int): Any? {
        // An out-of-range index throws IndexOutOfBoundsException before null is returned.
        attributesGroups[it]
        return null
    }
}
