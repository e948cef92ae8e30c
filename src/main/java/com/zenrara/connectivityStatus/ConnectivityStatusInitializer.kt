/*
 * Lets androidx.startup call ConnectivityMonitor.start with a Context and hand back the same
 * singleton, depending on no other initializers.
 */
package com.zenrara.connectivityStatus

import android.content.Context
import androidx.startup.Initializer

class ConnectivityStatusInitializer : Initializer<ConnectivityMonitor> {
    override fun create(context: Context): ConnectivityMonitor {
        ConnectivityMonitor.start(context)
        return ConnectivityMonitor
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
