/*
 * Exposes connectivity as a cold Flow: each collector registers a default network callback, gets
 * the current status, and unregisters when collection ends, while distinctUntilChanged drops
 * repeated states.
 */
package net.fendevik.core.common.internetconnection

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.fendevik.core.common.extensions.getConnectionStatus

fun Context.observeConnectivityAsFlow(): Flow<ConnectivityState> = callbackFlow {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val connectivityCallback = ConnectivityCallback { trySend(it) }

    manager.registerDefaultNetworkCallback(connectivityCallback)

    // The current status is sent after registering so no change is missed; if the callback already
    // sent the same state, distinctUntilChanged drops the repeat.
    val currentState = getConnectionStatus()
    trySend(currentState)

    awaitClose {
        manager.unregisterNetworkCallback(connectivityCallback)
    }
}.distinctUntilChanged()
