/*
 * Key function that ignores its argument and always returns null.
 */
package net.fendevik.tablereservation.ui.screens

internal object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
