/*
 * Shared one-argument function that ignores its input and always returns null.
 */
package net.fendevik.feature.home

object NullLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
