/*
 * A stateless singleton callback whose invocation does nothing.
 */
package net.fendevik.extensions

object ForegroundLocationPermissionCallback1 : () -> Unit {

    override fun invoke() {}
}
