/*
 * Maps an index to contentType of items[index]; NullResultLambda makes this always null.
 */
package net.fendevik.feature.home

class NullLambdaIndexer(
    private val contentType: NullResultLambda,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
