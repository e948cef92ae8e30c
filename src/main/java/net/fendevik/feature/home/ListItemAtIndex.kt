/*
 * Looks up the element at an index in tags and returns nullHandler's result for it.
 */
package net.fendevik.feature.home

class ListItemAtIndex(
    val nullHandler: NullResultLambda,
    val tags: List<*>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return nullHandler(tags[index])
    }
}
