/*
 * Adapts a collector: each emitted list of domain flags becomes editor states that are sorted with
 * FlagSortComparator and passed as a single list to upstream.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector

internal class FlagsMappingFlow(
    private val upstream: FlowCollector<List<FeatureFlagState>>
) : FlowCollector<List<FeatureFlagDomain>> {

    override suspend fun emit(value: List<FeatureFlagDomain>) {
        upstream.emit(
            value.map {
                it.run {
                    // DefaultFlagValue maps to FalseValue, LocalFlagValue maps to FilterAll, and
                    // RemoteFlagValue keeps its enabled value inside Remote; remoteValue passes
                    // through unchanged as remote.
                    FeatureFlagState(
                        key = key,
                        value = when (val flagValue = this.value) {
                            is DefaultFlagValue -> FalseValue
                            is RemoteFlagValue -> Remote(flagValue.enabled)
                            is LocalFlagValue -> FilterAll
                        },
                        remote = remoteValue
                    )
                }
            }.sortedWith(FlagSortComparator())
        )
    }
}
