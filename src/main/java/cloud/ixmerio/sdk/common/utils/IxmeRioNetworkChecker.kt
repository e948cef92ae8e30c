/*
 * Tracks the device's network transport and publishes it in networkTypeLiveData.
 * registerNetworkCallback installs a default-network callback. Link-property changes run a 500 ms
 * debounced listener, which detects the type again on the main thread, and a lost network
 * publishes NONE. Both paths only act when the context is a LifecycleOwner that is not destroyed.
 * The callback and the listener sit in companion fields, so one registration is shared by the
 * whole process, and unregisterNetworkCallback clears both. isWifiConnected gives a single check
 * that does not need the callback.
 */
package cloud.ixmerio.sdk.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.extension.debounce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class IxmeRioNetworkChecker {
    companion object {
        private var networkCallback: ConnectivityManager.NetworkCallback? = null
        private var networkChangeListener: (((Unit) -> Unit))? = null

        val networkTypeLiveData = IxmeRioStaticLiveData<IxmeRioNetworkType?>()

        /**
         * Returns null when the service, the active network or its capabilities are missing. WiFi
         * is tested before cellular and Ethernet, so a network with several transports reports the
         * first match.
         */
        private fun detectNetworkType(context: Context): IxmeRioNetworkType? {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return null
            val network = connectivityManager.activeNetwork ?: return null
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> IxmeRioNetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> IxmeRioNetworkType.CELLULAR
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> IxmeRioNetworkType.ETHERNET
                else -> IxmeRioNetworkType.NONE
            }
        }

        fun isWifiConnected(context: Context): Boolean {
            // If the type cannot be detected, this answers true; NONE, cellular and Ethernet
            // answer false.
            return detectNetworkType(context)?.let {
                it == IxmeRioNetworkType.WIFI
            } ?: true
        }

        fun registerNetworkCallback(context: Context) {
            // Below API 24 nothing is registered, because registerDefaultNetworkCallback needs API
            // 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        ?: return
                val lifecycleOwner = context as? LifecycleOwner
                // Link changes refresh the network type, debounced by 500 ms
                networkChangeListener = lifecycleOwner?.let { owner ->
                    debounce(500L, owner.lifecycleScope) {
                        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@debounce
                        owner.lifecycleScope.launch(Dispatchers.Main) {
                            // A failed detection is dropped, so the LiveData keeps its previous
                            // value.
                            val detectedNetworkType = detectNetworkType(context) ?: return@launch
                            networkTypeLiveData.value = detectedNetworkType
                        }
                    }
                }
                // Any earlier callback is unregistered first, so a second call replaces the first
                // registration instead of adding another.
                networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
                networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties)
                        networkChangeListener?.invoke(Unit)
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        val lifecycleOwner = context as? LifecycleOwner
                        // onLost is checked against the lifecycle itself, because it does not go
                        // through the debounced listener.
                        if ((lifecycleOwner != null) && (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED)) {
                            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                networkTypeLiveData.value = IxmeRioNetworkType.NONE
                            }
                        }
                    }
                }
                networkCallback?.let {
                    connectivityManager.registerDefaultNetworkCallback(it)
                }
            }
        }

        fun unregisterNetworkCallback(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        ?: return
                // When no callback is stored, this call does nothing and the listener is left as
                // it is.
                networkCallback?.let {
                    connectivityManager.unregisterNetworkCallback(it)
                    networkChangeListener = null
                    networkCallback = null
                }
            }
        }

    }
}
