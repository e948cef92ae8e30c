/*
 * Stateless function that ignores its item and always returns null.
 */
package net.fendevik.feature.home

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
