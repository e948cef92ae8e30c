/*
 * Emits a single list of UI-model flags read from local storage, with one entry per FlagKey.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun localFlagsCollector(
    collector: FlowCollector<List<FeatureFlagDomain>>,
    repository: FeatureFlagsStore
) {

    // A key with nothing stored falls back to a RemoteFlag with a null state.
    collector.emit(FlagKey.entries.map { key ->
        (repository.observeKey(key.key)
            ?: FeatureFlagLocal(key.key, RemoteFlag(enabled = null), null)).toFlagUiModel()
    })
}
