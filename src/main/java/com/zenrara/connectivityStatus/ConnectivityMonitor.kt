/*
 * Keeps one app-wide connectivity monitor and exposes its connection state as a Boolean flow,
 * which reads true until start replaces it; resumeMonitoring and stopMonitoring do nothing before
 * start.
 */
package com.zenrara.connectivityStatus

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

object ConnectivityMonitor {

    private var statusFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Reads the field on each access, so a caller that took the flow before start keeps the
     * initial flow and never sees later values.
     */
    val status: MutableStateFlow<Boolean> get() = statusFlow

    private var monitor: com.github.ln_12.library.ConnectivityStatus? = null

    fun start(context: Context) {
        monitor = com.github.ln_12.library.ConnectivityStatus(context)
        // Falls back to "connected" when the library provides no status flow
        statusFlow = monitor?.isNetworkConnected ?: MutableStateFlow(true)
    }

    fun resumeMonitoring() {
        monitor?.start()
    }

    fun stopMonitoring() {
        monitor?.stop()
    }
}
