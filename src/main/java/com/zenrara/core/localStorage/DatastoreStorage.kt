/*
 * Stores typed key-value pairs in the shared Preferences DataStore. initialize must run first.
 * Until then dataStore is null, so getters return null, writes and clearAll do nothing, and
 * getIntFlow returns an empty flow.
 */
package com.zenrara.core.localStorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object DatastoreStorage {

    private var dataStore: DataStore<Preferences>? = null

    suspend fun clearAll() {
        dataStore?.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * Blocks the calling thread until DataStore yields its current snapshot. A missing key gives
     * null.
     */
    fun getInt(key: String): Int? {
        return runBlocking {
            dataStore?.data?.first()?.get(intPreferencesKey(key))
        }
    }

    fun getString(key: String): String? {
        return runBlocking {
            dataStore?.data?.first()?.get(stringPreferencesKey(key))
        }
    }

    fun getBoolean(key: String): Boolean? {
        return runBlocking {
            dataStore?.data?.first()?.get(booleanPreferencesKey(key))
        }
    }

    // Without an initialized store an empty flow is returned.
    suspend fun getIntFlow(key: String): Flow<Int?> {
        // Emits the value for this key, or null, each time the stored preferences change.
        return dataStore?.data?.map {
            it[intPreferencesKey(key)]
        } ?: flow { }
    }

    /**
     * edit suspends until the change is written to disk.
     */
    suspend fun putInt(key: String, value: Int) {
        dataStore?.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }
    }

    suspend fun putString(key: String, value: String) {
        dataStore?.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }

    suspend fun putBoolean(key: String, value: Boolean) {
        dataStore?.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }
    }

    /**
     * Safe to call again: each call gets the same cached store from DataStoreHolder.
     */
    fun initialize(context: Context) {
        dataStore = DataStoreHolder.fromContext(context)
    }
}
