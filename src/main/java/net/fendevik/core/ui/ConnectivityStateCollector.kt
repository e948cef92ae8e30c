/*
 * Feeds the context's connectivity flow into a Compose state holder by collecting it with an
 * InternetConnectionCollector built around that holder.
 */
package net.fendevik.core.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import net.fendevik.core.common.internetconnection.ConnectivityState
import net.fendevik.core.common.internetconnection.observeConnectivityAsFlow

class ConnectivityStateCollector(private val context: Context) {

    /**
     * Suspends while the flow is being collected; cancelling the calling coroutine stops
     * collection.
     */
    suspend operator fun invoke(isConnected: MutableState<ConnectivityState>) {
        context.observeConnectivityAsFlow().collect(InternetConnectionCollector(isConnected))
    }
}
