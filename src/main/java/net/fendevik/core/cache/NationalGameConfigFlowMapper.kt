package net.fendevik.core.cache

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig

// Decodes the stored JSON string into a NationalGameConfig and passes it downstream.
class NationalGameConfigFlowMapper(
    private val downstream: FlowCollector<NationalGameConfig?>,
    private val repository: FendevikConfigRepository
) : FlowCollector<Any?> {
    /**
     * An absent stored value emits null. Malformed JSON makes decodeFromString throw.
     */
    override suspend fun emit(value: Any?) {
        // Any value that is neither a String nor null fails this cast.
        val configJson = value as String?
        downstream.emit(if (configJson != null) repository.json.decodeFromString(NationalGameConfig.serializer(), configJson) else null)
    }
}
