/*
 * Forwards each location value the flow emits, including null, to the view model's
 * onLocationAvailable callback.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.cache.data.local.data.UserLocation

class CacheEntryCollector(
    private val callbacks: HomeViewModel2
) : FlowCollector<UserLocation?> {
    override suspend fun emit(value: UserLocation?) {
        callbacks.onLocationAvailable(value)
    }
}
