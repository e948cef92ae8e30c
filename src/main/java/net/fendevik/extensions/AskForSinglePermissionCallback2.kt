/*
 * A stateless singleton callback whose invocation does nothing.
 */
package net.fendevik.extensions

object AskForSinglePermissionCallback2 : () -> Unit {

    override fun invoke() {}
}
