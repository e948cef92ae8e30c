/*
 * Fetches the state of every flag for the current experiment user, merges it into each locally
 * stored flag and saves the result. The flow runs on the syncer's IO dispatcher, and its emitted
 * list is collected and then dropped, so the saves are the only lasting effect.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import net.fendevik.core.common.extensions.catchError

internal class FlagSyncStarter(
    private val holder: FlagItemMarker
) {
    suspend fun start() {
        // The holder must be a FeatureFlagSyncer, or this cast throws.
        val repository = holder as FeatureFlagSyncer
        flow {
            val user = runBlocking(repository.ioDispatcher) { BuildExperimentUser(repository)(this) }
            val all = repository.client.fetch(user).get().all()
            emit(FlagKey.entries.map { key ->
                val remoteValue = all[key.key]?.let { it.value == "on" }
                val existing = repository.localFeatureFlagSource.observeKey(key.key)
                val updated =
                    existing?.let {
                        // Flags holding a RemoteFlag take the fetched state as their value. Any
                        // other value type keeps its local value and only records remoteValue.
                        if (it.value is RemoteFlag) {
                            it.copy(
                                value = RemoteFlag(
                                    enabled = remoteValue
                                ),
                                remoteValue = remoteValue
                            )
                        } else {
                            it.copy(remoteValue = remoteValue)
                        }
                    }
                        ?: FeatureFlagLocal(
                            key = key.key,
                            value = RemoteFlag(remoteValue),
                            remoteValue = remoteValue
                        )
                // Each flag is saved inside the map, so storage is updated even though the emitted
                // list is ignored.
                repository.localFeatureFlagSource.save(updated)
                updated.toFlagUiModel()
            })
        }
            .flowOn(repository.ioDispatcher)
            .catchError { }
            .collect {}
    }
}
