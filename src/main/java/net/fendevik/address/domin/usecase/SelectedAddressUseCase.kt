/*
 * Persists one selected AddressState in a Preferences DataStore as a Gson JSON string under a
 * single key. Saving overwrites the previous value, reading takes one snapshot and decodes it, and
 * deleting removes the key so later reads return null.
 */
package net.fendevik.address.domin.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import net.fendevik.address.presentation.state.AddressState

class SelectedAddressUseCase(private val dataStore: DataStore<Preferences>) {
    /**
     * One key holds the whole serialized state, so only the latest selection is kept.
     */
    private val selectedAddressKey = stringPreferencesKey("address_state")

    suspend fun saveSelectedAddressState(addressState: AddressState) {
        val jsonString = Gson().toJson(addressState)
        dataStore.edit { preferences ->
            preferences[selectedAddressKey] = jsonString
        }
    }

    suspend fun getSelectedAddressState(): AddressState? {
        // first() returns the current snapshot and stops, so later changes are not observed.
        val preferences = dataStore.data.first()
        // A missing key returns null without invoking Gson.
        return preferences[selectedAddressKey]?.let { jsonString ->
            Gson().fromJson(jsonString, AddressState::class.java)
        }
    }
    suspend fun deleteSelectedAddressState() {
        dataStore.edit {
            it.remove(selectedAddressKey)
        }
    }
}
