/*
 * Returns null for any index, after reading list[index], which throws when the index is out of
 * range.
 */
package net.fendevik.feature.home

class CategoryLookupLambda(
    private val owner: NullLambda,
    private val list: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
