/*
 * Keeps one ConfigResponse in Preferences DataStore as a Gson JSON string under a single fixed
 * key. Saving overwrites that string and deleting blanks it. Reading takes the current snapshot
 * once and parses only a non-empty value, otherwise returning null.
 */
package net.fendevik.jahezconfig.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import net.fendevik.googlemaps.data.responses.ConfigResponse as FendevikConfig
import net.fendevik.jahezconfig.domain.repository.FendevikConfigRepository

class FendevikConfigRepositoryImpl(
    private val dataStore: DataStore<Preferences>
) : FendevikConfigRepository {

    override suspend fun saveFendevikConfig(fendevikConfig: FendevikConfig) {
        // The same key literal is repeated in all three methods, so renaming it in only one would
        // split the stored value.
        val key = stringPreferencesKey("FENDEVIK_CONFIG_ON_LOCATION_KEY")
        dataStore.edit {
            val fendevikConfigString = Gson().toJson(fendevikConfig)
            it[key] = fendevikConfigString
        }
    }

    override suspend fun deleteFendevikConfig() {
        val key = stringPreferencesKey("FENDEVIK_CONFIG_ON_LOCATION_KEY")
        // Writes an empty string rather than removing the key; getFendevikConfigLocal treats empty as
        // absent and returns null.
        dataStore.edit { it[key] = "" }
    }

    override suspend fun getFendevikConfigLocal(): FendevikConfig? {
        val key = stringPreferencesKey("FENDEVIK_CONFIG_ON_LOCATION_KEY")
        // first() reads a single snapshot and does not observe later edits.
        val preferences = dataStore.data.first()
        val fendevikConfigString = preferences[key]

        // The Guava TypeToken supplies the reflected type that Gson needs to build a
        // FendevikConfig.
        val type = object : TypeToken<FendevikConfig>() {}.type

        return if (!fendevikConfigString.isNullOrEmpty()) {
            Gson().fromJson(fendevikConfigString, type)
        } else {
            null
        }
    }
}
