/*
 * Flag value with nullable enabled; toString prints as Remote(enabled=…).
 */
package net.fendevik.core.flagvent

internal data class RemoteFlagValue(
    val enabled: Boolean?
) : FlagValue() {
    override fun toString(): String = "Remote(enabled=$enabled)"
}
