/*
 * A flag value type that holds an optional enabled state.
 */
package net.fendevik.core.flagvent

data class Remote(val enabled: Boolean?) : FlagValueSerializerHolder()
