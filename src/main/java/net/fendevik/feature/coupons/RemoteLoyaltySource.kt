/*
 * Bundles an HTTP client, network config and coroutine dispatcher; the loyalty repository switches
 * to this dispatcher.
 */
package net.fendevik.feature.coupons

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.network.config.NetworkConfig

class RemoteLoyaltySource(
    val client: HttpClient,
    val networkConfig: NetworkConfig,
    val ioDispatcher: CoroutineDispatcher,
)
