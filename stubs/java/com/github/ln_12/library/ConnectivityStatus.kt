package com.github.ln_12.library

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stand-in for the connectivity-status library (ln-12, served only by JitPack): it watches the
 * default network through ConnectivityManager and holds whether one with internet is up.
 */
class ConnectivityStatus(private val context: Context) {
    val isNetworkConnected: MutableStateFlow<Boolean> = MutableStateFlow(currentlyConnected())

    private val manager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var callback: ConnectivityManager.NetworkCallback? = null

    /** Starts watching; the flow is refreshed at once and on every change of the default network. */
    fun start() {
        if (callback != null) return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isNetworkConnected.value = true
            }

            override fun onLost(network: Network) {
                isNetworkConnected.value = currentlyConnected()
            }
        }
        callback = cb
        isNetworkConnected.value = currentlyConnected()
        manager.registerDefaultNetworkCallback(cb)
    }

    /** Stops watching; the flow keeps its last value. */
    fun stop() {
        callback?.let { manager.unregisterNetworkCallback(it) }
        callback = null
    }

    @Suppress("DEPRECATION")
    private fun currentlyConnected(): Boolean {
        val m = manager
        val caps = m.activeNetwork?.let { m.getNetworkCapabilities(it) }
        return caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true || m.activeNetworkInfo?.isConnected == true
    }
}
