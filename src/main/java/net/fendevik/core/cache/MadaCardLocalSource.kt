/*
 * Backs MadacardSource with a preferences DataStore, a JSON codec and a coroutine dispatcher, all
 * public properties; it declares no further members.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.source.madacard.MadacardSource

class MadaCardLocalSource(
    val dataStore: DataStore<Preferences>,
    val json: Json,
    val ioDispatcher: CoroutineDispatcher
) : MadacardSource
