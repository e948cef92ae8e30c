/*
 * Lets a collector of optional strings receive DataStore Preferences snapshots by forwarding, for
 * each snapshot, the string stored under key, or null when that key is absent.
 */
package net.fendevik.core.flagvent

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceFlowMapper(
    private val upstream: FlowCollector<String?>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        return upstream.emit(
            value[stringPreferencesKey(key)],
        )
    }
}
