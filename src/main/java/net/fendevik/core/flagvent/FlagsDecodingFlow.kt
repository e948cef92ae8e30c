package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * @property store Supplies the [FeatureFlagsStore.json] used to decode each JSON string into a [FeatureFlagLocal].
 */
private class FlagsDecodingFlow(
    private val upstream: FlowCollector<FeatureFlagLocal?>,
    private val store: FeatureFlagsStore
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null string becomes null without decoding. Malformed JSON throws from decodeFromString
        // and aborts this emit.
        val local = value?.let {
            with(store.json) {
                decodeFromString(FeatureFlagLocal.serializer(), it)
            }
        }

        upstream.emit(local)
    }
}
