/*
 * Decodes the JSON string saved under "restaurant" into a RestaurantDto, reading the preferences
 * DataStore once.
 */
package net.fendevik.cart.status.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.model.RestaurantDto

class GetRestaurantUseCase(private val dataStore: DataStore<Preferences>) {
    suspend operator fun invoke(): Flow<RestaurantDto> = flow {
        // Only the first snapshot is read; when the key is missing, for example after
        // ClearRestaurantUseCase, the flow completes with no emission.
        dataStore.data.first()[stringPreferencesKey("restaurant")]?.let {
            emit(Gson().fromJson<RestaurantDto>(it, RestaurantDtoTypeToken().type))
        }
    }
}
