package net.fendevik.core.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the value stored under the key, or the default when it is missing.
public class PreferenceFlowCollector<T>(
    public val upstream: FlowCollector<T?>,
    public val key: Preferences.Key<T>,
    public val defaultValue: T?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A key that has no value falls back to the default, so every snapshot emits exactly one
        // value.
        val tmp1 = value[key] ?: defaultValue
        upstream.emit(tmp1)
    }
}
