/*
 * Registers a callback that follows changes to the system default network.
 */
@file:JvmName("p")

package androidx.work.impl.utils

import android.net.ConnectivityManager

internal fun ConnectivityManager.a(
    networkCallback: ConnectivityManager.NetworkCallback
) {
    registerDefaultNetworkCallback(networkCallback)
}
