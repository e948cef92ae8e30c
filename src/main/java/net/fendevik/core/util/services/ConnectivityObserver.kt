package net.fendevik.core.util.services

import kotlinx.coroutines.flow.Flow

/**
 * Whether the device has a network with internet, now and on each change.
 */
interface ConnectivityObserver {
    fun observeNetworkState(): Flow<Boolean>
}
