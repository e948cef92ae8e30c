/*
 * Thin extension wrappers that pass straight through to ConnectivityManager and
 * NetworkCapabilities: they look up a network's capabilities, test one capability flag and
 * unregister a network callback.
 */
@file:JvmName("m")

package androidx.work.impl.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal fun ConnectivityManager.a(network: Network?): NetworkCapabilities? {
    return getNetworkCapabilities(network)
}

internal fun NetworkCapabilities.b(
    capability: Int
): Boolean {
    return hasCapability(capability)
}

internal fun ConnectivityManager.c(
    networkCallback: ConnectivityManager.NetworkCallback
) {
    unregisterNetworkCallback(networkCallback)
}
