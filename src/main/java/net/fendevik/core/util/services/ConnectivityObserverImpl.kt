/*
 * Reports whether the device has internet access as a cold flow of booleans. Each collector first
 * gets the current state. After that, updates come from a ConnectivityManager callback that is
 * registered for as long as the collection runs. Repeated equal values are dropped, so collectors
 * only see changes.
 */
package net.fendevik.core.util.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class ConnectivityObserverImpl(
    private val context: Context
) : ConnectivityObserver {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Gives false when there is no active network or no capabilities for it.
     */
    private fun isNetworkConnected() = connectivityManager.getNetworkCapabilities(
        connectivityManager.activeNetwork
    )?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    override fun observeNetworkState(): Flow<Boolean> = callbackFlow {
        // Sent before the callback is registered, so a collector gets a value even if no callback
        // ever fires.
        send(isNetworkConnected())
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Callbacks do not run inside the coroutine, and send suspends, so each send is
                // launched in the flow's scope.
                launch { send(true) }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Re-check after a second, another network may have taken over
                launch {
                    // For example, if Wi-Fi drops while mobile data is active, the state read one
                    // second later is true, and the repeat of true is then filtered out.
                    delay(1000L)
                    send(isNetworkConnected())
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                launch { send(false) }
            }
        }
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        // Keeps the flow open until the collector cancels, then removes the callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
