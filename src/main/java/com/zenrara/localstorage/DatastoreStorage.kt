/*
 * Wraps one preferences DataStore in a process-wide object that reads and writes string, boolean
 * and int values by name, and can clear them all. initialize must run before any other call; until
 * then, writes do nothing and reads return null. Writes suspend, while the plain getters block the
 * calling thread until the first snapshot arrives.
 */
package com.zenrara.localstorage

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
    /**
     * Stays null until initialize runs; a later initialize call replaces this reference.
     */
    private var dataStore: DataStore<Preferences>? = null

    fun initialize(context: Context) {
        dataStore = DatastoreFactory.createDataStore(context)
    }

    suspend fun putString(key: String, value: String) {
        dataStore?.edit { it[stringPreferencesKey(key)] = value }
    }

    /**
     * runBlocking holds the calling thread until first() delivers the current snapshot of stored
     * values.
     */
    fun getString(key: String): String? = runBlocking {
        return@runBlocking dataStore?.data?.first()?.get(stringPreferencesKey(key))
    }

    suspend fun putBoolean(key: String, value: Boolean) {
        dataStore?.edit { it[booleanPreferencesKey(key)] = value }
    }

    fun getBoolean(key: String): Boolean? = runBlocking {
        return@runBlocking dataStore?.data?.first()?.get(booleanPreferencesKey(key))
    }

    suspend fun putInt(key: String, value: Int) {
        dataStore?.edit { it[intPreferencesKey(key)] = value }
    }

    fun getInt(key: String): Int? = runBlocking {
        return@runBlocking dataStore?.data?.first()?.get(intPreferencesKey(key))
    }

    // Falls back to an empty flow when the store has not been initialized
    suspend fun getIntFlow(key: String): Flow<Int?> {
        return dataStore?.data?.map { it[intPreferencesKey(key)] } ?: flow {  }
    }
    
    suspend fun clearAll(){
        dataStore?.edit {it.clear()}
    }

}
