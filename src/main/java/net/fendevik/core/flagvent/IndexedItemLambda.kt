/*
 * Maps a list index to nullMapper's value for that item; an out-of-range index throws.
 */
package net.fendevik.core.flagvent

internal class IndexedItemLambda(
    private val nullMapper: NullLambda,
    private val items: List<FeatureFlagState>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return nullMapper(items[index])
    }
}
