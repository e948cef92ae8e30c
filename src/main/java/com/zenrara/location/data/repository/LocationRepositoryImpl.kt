/*
 * Exposes country and location data from a local store and a remote service as flows of
 * NetworkResult, so callers receive success or error values instead of exceptions. The sources and
 * mappers are lazy, so each is created on first use. Remote failures go through ErrorMapper before
 * wrapping, while local failures are wrapped as thrown. locate chains the remote lookup, the
 * mapping and local storage of the country.
 */
package com.zenrara.location.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.data.local.source.LocationSourceImpl
import com.zenrara.location.data.remote.source.LocationRemoteImpl
import com.zenrara.location.domain.mapper.GeocodeAddressMapper
import com.zenrara.location.domain.mapper.LocateMapper
import com.zenrara.location.domain.model.Country
import com.zenrara.location.domain.model.GeocodedAddress
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class LocationRepositoryImpl {
    private val localSource by lazy { LocationSourceImpl() }
    private val remoteSource by lazy { LocationRemoteImpl() }
    private val geocodeAddressMapper by lazy { GeocodeAddressMapper() }
    private val locateMapper by lazy { LocateMapper() }

    fun clearCountry() = localSource.clearCountry()

    fun clearSavedLocation() = localSource.clearSavedLocation()

    suspend fun getCountry() = flow<NetworkResult<Country>> {
        localSource.getCountry().catch { emit(NetworkResult.error(it)) }.collect { emit(NetworkResult.success(it)) }
    }

    /**
     * Each raw remote item is mapped to a GeocodedAddress before being wrapped as success.
     */
    suspend fun geocodeAddress(lat: Double, lng: Double) = flow<NetworkResult<GeocodedAddress>> {
        remoteSource.geocodeAddress(lat, lng)
            .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect { emit(NetworkResult.success(geocodeAddressMapper.map(it))) }
    }

    /**
     * The local source already emits NetworkResult items, so they pass through unchanged. The
     * outer catch also turns failures raised in this flow's own body into error results.
     */
    suspend fun getCurrentLocation() = flow<NetworkResult<Location?>> {
        localSource.getCurrentLocation()
            .catch<NetworkResult<Location?>> { emit(NetworkResult.error(it)) }
            .collect { emit(it) }
    }.catch { emit(NetworkResult.error(it)) }

    suspend fun getSavedLocation() = flow<NetworkResult<SavedLocation?>> {
        localSource.getSavedLocation()
            .catch { emit(NetworkResult.error(it)) }
            .collect { emit(NetworkResult.success(it)) }
    }

    suspend fun locate(lat: Double, lng: Double) = flow<NetworkResult<Country>> {
        remoteSource.locate(lat, lng).catch { emit(NetworkResult.error(ErrorMapper.map(it))) }.collect {
            val country = locateMapper.map(it)
            // Store the located country before emitting it
            setCountry(country).collect {}
            emit(NetworkResult.success(country))
        }
    }

    suspend fun setCountry(country: Country): Flow<NetworkResult<Unit>> = flow {
        // One success is emitted for each item the local write flow emits, and none if it
        // completes without emitting.
        localSource.setCountry(country).catch { emit(NetworkResult.error(it)) }.collect { emit(NetworkResult.success(Unit)) }
    }

    suspend fun setSavedLocation(savedLocation: SavedLocation): Flow<NetworkResult<Unit>> = flow {
        localSource.setSavedLocation(savedLocation).catch { emit(NetworkResult.error(it)) }
            .collect { emit(NetworkResult.success(Unit)) }
    }
}
