/*
 * A single shared function that ignores its argument and returns null.
 */
package net.fendevik.feature.menu

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(input: Any? ): Any? {
        return null
    }
}
