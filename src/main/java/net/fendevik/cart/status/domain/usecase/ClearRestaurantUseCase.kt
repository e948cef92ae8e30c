/*
 * Deletes the string stored under "restaurant" in the preferences DataStore, so
 * GetRestaurantUseCase then finds no value and emits nothing.
 */
package net.fendevik.cart.status.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class ClearRestaurantUseCase(private val dataStore: DataStore<Preferences>) {
    suspend operator fun invoke() {
        dataStore.edit { it.remove(stringPreferencesKey("restaurant")) }
    }
}
