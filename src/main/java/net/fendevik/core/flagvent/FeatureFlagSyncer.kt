package net.fendevik.core.flagvent

import androidx.datastore.preferences.core.edit
import com.amplitude.experiment.ExperimentClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import timber.log.Timber

class FeatureFlagSyncer(
    private val client: ExperimentClient,
    val localUserSource: UserSource,
    private val localFeatureFlagSource: FeatureFlagsStore,
    private val ioDispatcher: CoroutineDispatcher
) : FlagItemMarker {
    suspend fun storeFlags(flags: ArrayList<FeatureFlagDomain>) {
        // Each flag is saved in its own edit, so a failure stops the loop with earlier flags kept;
        // the error is only logged.
        try {
            flags.forEach {
                localFeatureFlagSource.dataStore.edit(SaveFlagLambda(it.toLocal(), localFeatureFlagSource))
            }
        } catch (th: Throwable) {
            Timber.e(th)
        }
    }
}
