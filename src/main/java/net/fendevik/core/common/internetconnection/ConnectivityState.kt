/*
 * Sealed connectivity state with two singleton cases, Available and Unavailable, whose toString
 * returns the plain case name.
 */
package net.fendevik.core.common.internetconnection

sealed class ConnectivityState {
    data object Available : ConnectivityState() {
        override fun toString(): String {
            return "Available"
        }
    }

    data object Unavailable : ConnectivityState() {
        override fun toString(): String {
            return "Unavailable"
        }
    }
}
