package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun localFlagsCollector(
    collector: FlowCollector<List<FeatureFlagUI>>,
    repository: FeatureFlagSyncer
) {

    // Keys never saved come back as remote flags whose value and remoteValue are null.
    collector.emit(FlagKey.entries.map { key ->
        (repository.localFeatureFlagSource.observeKey(key.key)
            ?: FeatureFlagLocal(key.key, RemoteFlag(value = null), null)).toFlagUiModel()
    })
}
