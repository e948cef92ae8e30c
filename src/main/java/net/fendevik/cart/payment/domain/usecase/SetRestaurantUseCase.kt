/*
 * Saves a restaurant as JSON under the string preference "restaurant". invoke reads a snapshot and
 * passes DataStore.edit a block from restaurantEdit. That block decodes the snapshot's stored JSON
 * and writes the new dto, or the decoded previous value when the two compare equal.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import net.fendevik.core.shareddata.remote.model.RestaurantDto

class SetRestaurantUseCase(
    private val dataStore: DataStore<Preferences>
) {
    suspend operator fun invoke(dto: RestaurantDto) {
        val key = stringPreferencesKey("restaurant")
        // The snapshot is captured before the edit and closed over by the edit block.
        val current = dataStore.data.first()
        dataStore.edit(restaurantEdit(current, key, dto))
    }

    private fun restaurantEdit(current: Preferences, key: Preferences.Key<String>, dto: RestaurantDto
    ) : suspend (MutablePreferences) -> Unit {
        return { prefs ->
            val previous: RestaurantDto? =
                current[key]?.let { gson ->
                    Gson().fromJson<RestaurantDto>(
                        gson,
                        object : TypeToken<RestaurantDto>() {}.type
                    )
                }
            // A missing key gives a null previous value, so the first call always writes the dto.
            prefs[key] = Gson().toJson(if (previous == null || previous != dto) dto else previous)
        }
    }

}
