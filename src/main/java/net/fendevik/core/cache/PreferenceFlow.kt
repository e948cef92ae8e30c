package net.fendevik.core.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The value stored under key in each preferences snapshot, or defaultValue while it is absent;
 * every collect wraps the caller's collector in a new PreferenceFlowCollector.
 */
internal class PreferenceFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T?,
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) =
        upstream.collect(PreferenceFlowCollector(collector, key, defaultValue))
}
