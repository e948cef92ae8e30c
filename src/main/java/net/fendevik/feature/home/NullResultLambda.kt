/*
 * A function object that ignores its argument and always returns null.
 */
package net.fendevik.feature.home

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
