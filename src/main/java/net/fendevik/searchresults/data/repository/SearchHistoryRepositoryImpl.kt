/*
 * Keeps the search history as a JSON array string under one DataStore preferences key, decoding it
 * with Gson on each read and re-encoding it on each write. Reads emit the list newest-first, adds
 * append only queries not yet stored, deletes remove one entry, and clearing writes an empty
 * array.
 */
package net.fendevik.searchresults.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.fendevik.searchresults.domain.repository.SearchRepository

class SearchHistoryRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
) : SearchRepository {
    override suspend fun getSearchHistory(): Flow<List<String>> {
        return flow {
            val deliveryType = stringPreferencesKey("HISTORY_ITEMS_KEY")
            val type = object : TypeToken<ArrayList<String>>() {}.type
            // Only the first snapshot is read, so the flow emits at most once and completes
            // without emitting when the key is absent.
            dataStore.data.first()[deliveryType]?.let {
                // Reversing stored order puts recent queries first: stored ["a","b"] emits
                // ["b","a"].
                Gson().fromJson<ArrayList<String>?>(it, type)?.toList()?.reversed()?.let { history ->
                    emit(history)
                }
            }
        }
    }

    override suspend fun addToSearchHistory(query: String) {
        val deliveryType = stringPreferencesKey("HISTORY_ITEMS_KEY")
        // History is read inside the edit from the current preferences
        dataStore.edit { settings ->
            val type = object : TypeToken<ArrayList<String>>() {}.type
            var preArray = settings[deliveryType]?.let {
                val preArray = Gson().fromJson<ArrayList<String>>(it, type)
                // A repeated query is not appended and keeps its old position, so searching it
                // again does not move it to the front.
                preArray.find { item -> item == query } ?: preArray.add(query)
                preArray
            } ?: mutableListOf(query)
            settings[deliveryType] = Gson().toJson(preArray)
        }
    }

    override suspend fun deleteFromSearchHistory(query: String) {
        val deliveryType = stringPreferencesKey("HISTORY_ITEMS_KEY")
        // History is read from the snapshot taken before the edit starts
        val preferences = dataStore.data.first()
        dataStore.edit { settings ->
            val type = object : TypeToken<ArrayList<String?>?>() {}.type
            val preArray = preferences[deliveryType]?.let {
                Gson().fromJson<ArrayList<String>>(it, type).toMutableList()
            }
            // Removes only the first entry equal to query.
            preArray?.remove(query)
            settings[deliveryType] = Gson().toJson(preArray)
        }
    }

    override suspend fun deleteAllSearchHistory() {
        val deliveryType = stringPreferencesKey("HISTORY_ITEMS_KEY")
        // Writes an empty array rather than removing the key, so later reads emit an empty list.
        dataStore.edit { settings ->
            settings[deliveryType] = Gson().toJson(listOf<String>())
        }
    }
}
