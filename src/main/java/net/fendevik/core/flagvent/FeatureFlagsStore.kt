package net.fendevik.core.flagvent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/**
 * Bundles the DataStore, Json and dispatcher. FlagsDecodingFlow decodes with this json.
 */
internal class FeatureFlagsStore(
    val dataStore: DataStore<Preferences>,
    val json: Json,
    val ioDispatcher: CoroutineDispatcher
) : FlagventMarker
