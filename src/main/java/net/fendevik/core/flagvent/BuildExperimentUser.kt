/*
 * Builds an Amplitude ExperimentUser from the first user emitted by the syncer's local user
 * source; if that flow ends empty or the user is null, the id stays null.
 */
package net.fendevik.core.flagvent

import com.amplitude.experiment.ExperimentUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

internal class BuildExperimentUser(
    private val syncer: FeatureFlagSyncer
) : suspend (CoroutineScope) -> ExperimentUser {
    override suspend fun invoke(scope: CoroutineScope): ExperimentUser {
        val localUser = syncer.localUserSource.observeUser().firstOrNull()
        return ExperimentUser.Builder()
            .userId(localUser?.userId?.toString())
            .build()
    }
}
