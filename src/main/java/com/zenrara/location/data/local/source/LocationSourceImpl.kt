/*
 * Stores the chosen country and a saved home location as JSON strings in LocalStorage and reads
 * them back. Each operation except the clear methods is a cold Flow that does its work only when
 * collected. Setters write, then emit Unit. Getters decode the stored string and emit one value,
 * or fail the flow when nothing usable is stored. The clear methods write null to the same keys
 * straight away, without a flow.
 */
package com.zenrara.location.data.local.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.location.domain.model.Country
import com.zenrara.location.domain.model.SavedLocation
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class LocationSourceImpl {

    /**
     * The shared storage instance is looked up on first use, not at construction.
     */
    private val localStorage: LocalStorage by lazy {
        LocalStorage.instance
    }

    suspend fun getCurrentLocation() = flow {
        // Relays every location LocationManager emits; storage is not touched here.
        LocationManager.instance.getCurrentLocation().collect { this.emit(it) }
    }

    suspend fun setCountry(country: Country): Flow<Unit> = flow {
        // The id gets its own key beside the full JSON, but getCountry reads only the JSON key;
        // clearCountry nulls both.
        localStorage.putInt("current_country_id", country.id)

        localStorage.putString(
            "current_country",
            JSON.encodeToString(country)
        )

        emit(Unit)
    }

    suspend fun getCountry(): Flow<Country> = flow {
        // A value that can't be decoded is logged and treated as not saved
        localStorage.getString("current_country")?.let {
            try {
                JSON.decodeFromString<Country>(it)
            } catch (e: Exception) {
                it.logError("Failed to serialize object", e)
                null
            }
        }?.let {
            // A missing key and a failed decode both end in the exception below, so collectors
            // must catch it.
            this.emit(it)
        } ?: throw Exception("No country saved yet")
    }

    fun clearCountry(){
        localStorage.putInt("current_country_id", null)
        localStorage.putString("current_country", null)
    }

    suspend fun setSavedLocation(savedLocation: SavedLocation): Flow<Unit> = flow {
        localStorage.putString(
            "home_current_location",
            JSON.encodeToString(savedLocation)
        )
        // Each collection writes again, overwriting the earlier location.
        emit(Unit)
    }

    suspend fun getSavedLocation(): Flow<SavedLocation> = flow {
        // A value that can't be decoded is logged and treated as not saved
        localStorage.getString("home_current_location")?.let {
            try {
                JSON.decodeFromString<SavedLocation>(it)
            } catch (e: Exception) {
                it.logError("Failed to serialize object", e)
                null
            }
        }?.let {
            // As in getCountry, a missing or undecodable value throws instead of emitting.
            this.emit(it)
        } ?: throw Exception("No default location saved yet")
    }

    fun clearSavedLocation(){
        localStorage.putString("home_current_location", null)
    }

}
