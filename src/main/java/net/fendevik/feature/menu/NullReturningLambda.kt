/*
 * One shared function that ignores its argument and always returns null.
 */
package net.fendevik.feature.menu

object NullReturningLambda : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return null
    }
}
