package net.fendevik.core.flagvent

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures

/**
 * The feature flag repository: the stored flags, and their sync with the flag service.
 */
internal interface FlagItemMarker {
    val localFeatureFlagSource: FeatureFlagsStore
    val ioDispatcher: CoroutineDispatcher
    suspend fun sync()
    suspend fun storeFlags(flags: ArrayList<FeatureFlagDomain>)
    suspend fun loadRemoteFlags(): EnabledNewFeatures
}
