/*
 * Adapts ConnectivityManager network callbacks into ConnectivityState values, reporting Available
 * when a network appears and Unavailable when it is lost.
 */
package net.fendevik.core.common.internetconnection

import android.net.ConnectivityManager
import android.net.Network

internal class ConnectivityCallback(
    private val callback: (ConnectivityState) -> Unit
): ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        callback(ConnectivityState.Available)
    }

    override fun onLost(network: Network) {
        callback(ConnectivityState.Unavailable)
    }
}
