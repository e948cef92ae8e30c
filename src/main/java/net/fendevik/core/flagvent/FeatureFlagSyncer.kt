/*
 * Feature-flag syncer that holds the Experiment client, user source, flag store and IO dispatcher.
 * sync goes to FlagSyncStarter, remote loading to remoteFeatureFlagsLoader, and storeFlags writes
 * each mapped flag to the DataStore.
 */
package net.fendevik.core.flagvent

import androidx.datastore.preferences.core.edit
import com.amplitude.experiment.ExperimentClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import timber.log.Timber

internal class FeatureFlagSyncer(
    val client: ExperimentClient,
    val localUserSource: UserSource,
    override val localFeatureFlagSource: FeatureFlagsStore,
    override val ioDispatcher: CoroutineDispatcher
) : FlagItemMarker {
    override suspend fun sync() = FlagSyncStarter(this).start()

    override suspend fun loadRemoteFlags() = remoteFeatureFlagsLoader(this)

    override suspend fun storeFlags(flags: ArrayList<FeatureFlagDomain>) {
        // Each flag is a separate DataStore edit, so a failure is logged and skips the remaining
        // writes, while earlier ones stay saved.
        try {
            flags.forEach {
                localFeatureFlagSource.dataStore.edit(SaveFlagLambda(localFeatureFlagSource, it.toLocal()))
            }
        } catch (th: Throwable) {
            Timber.e(th)
        }
    }
}
