/*
 * Exposes industry and product data as flows of NetworkResult values. Each public method collects
 * a list from the remote source, runs every item through its mapper and emits it as a success.
 * Exceptions thrown by the remote flow are converted by ErrorMapper into an error result, emitted
 * on the same flow. getFilteredProducts first resolves a location through getLocation, which tries
 * the current location and then the saved one, and emits only an error if neither gives one.
 * Collaborators are built on first use by the private create methods.
 */
package com.zenrara.industries.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.industries.data.remote.source.IndustriesRemoteImpl
import com.zenrara.industries.domain.mapper.GroupedIndustriesMapper
import com.zenrara.industries.domain.mapper.IndustriesMapper
import com.zenrara.industries.domain.mapper.NearestProductMapper
import com.zenrara.industries.domain.mapper.SubIndustriesMapper
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class IndustriesRepositoryImpl {

    /**
     * Each lazy delegate builds its object once, on first access, through the matching create
     * method; the default lazy mode is synchronized.
     */
    private val remoteSource by lazy { createRemoteSource() }
    private val industryMapper by lazy { createIndustryMapper() }
    private val subIndustryMapper by lazy { createSubIndustryMapper() }
    private val nearestProductMapper by lazy { createNearestProductMapper() }
    private val groupedIndustryMapper by lazy { createGroupedIndustryMapper() }
    private val locationRepository by lazy { createLocationRepository() }

    suspend fun getGroupedIndustries() = flow {
        // catch sees only exceptions from the remote flow upstream of it, not from the mapping in
        // collect; this@flow routes the error into the outer flow.
        remoteSource.getGroupedIndustries()
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect {
                // An empty list still gives a success holding an empty list.
                emit(NetworkResult.success(it.map { loc -> groupedIndustryMapper.map(loc) }))
            }
    }

    suspend fun getIndustries() = flow {
        remoteSource.getIndustries()
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect {
                emit(NetworkResult.success(it.map { loc -> industryMapper.map(loc) }))
            }
    }

    /**
     * The paging arguments are forwarded unchanged to the remote source.
     */
    suspend fun getSubIndustries(industryId: Long, page: Int, pageSize: Int) = flow {
        remoteSource.getSubIndustries(industryId, page, pageSize)
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect {
                emit(NetworkResult.success(it.map { loc -> subIndustryMapper.map(loc) }))
            }
    }

    suspend fun getNearestProduct(
        latitude: Double?,
        longitude: Double?,
        industryId: Long,
        offset: Int,
        limit: Int
    ) = flow {
        // Nullable coordinates are passed through as given, with no check here.
        remoteSource.getNearestProduct(latitude, longitude, industryId, offset, limit)
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect {
                emit(NetworkResult.success(it.map { loc -> nearestProductMapper.map(loc) }))
            }
    }

    suspend fun getFilteredProducts(
        industryId: Long,
    ) = flow {

        val location: Location

        val locationResult = getLocation()

        // On a location error the flow emits that error and returns, so no product request is
        // made.
        if (locationResult is NetworkResult.NetworkError) {
            emit(NetworkResult.error(locationResult.error))
            return@flow
        } else {
            // Any result that is not a NetworkError is treated as a NetworkSuccess here.
            location = (locationResult as NetworkSuccess).data
        }

        // The offset and limit are fixed at 1 and 100 rather than taken from the caller.
        remoteSource.getNearestProduct(
            location.latitude,
            location.longitude,
            industryId,
            1,
            100
        )
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect {
                emit(NetworkResult.success(it.map { loc -> nearestProductMapper.map(loc) }))
            }

    }

    private fun createRemoteSource(): IndustriesRemoteImpl = IndustriesRemoteImpl()

    private fun createIndustryMapper(): IndustriesMapper = IndustriesMapper()

    private fun createSubIndustryMapper(): SubIndustriesMapper = SubIndustriesMapper()

    private fun createNearestProductMapper(): NearestProductMapper = NearestProductMapper()

    private fun createLocationRepository(): LocationRepositoryImpl = LocationRepositoryImpl()

    private fun createGroupedIndustryMapper(): GroupedIndustriesMapper =
        GroupedIndustriesMapper()

    // Uses the current location when available, otherwise falls back to the saved one
    private suspend fun getLocation(): NetworkResult<Location> {
        // first() takes only the first emission; a success whose data is null falls through to the
        // saved location.
        locationRepository.getCurrentLocation().first().apply {
            if (this is NetworkSuccess && this.data != null) {
                return NetworkResult.success(this.data)
            }
        }

        locationRepository.getSavedLocation().first().apply {
            if (this is NetworkSuccess && this.data != null) {
                // The saved result's data wraps the location, so the inner location is unwrapped.
                return NetworkResult.success(this.data.location)
            } else {
                // The saved lookup's own error is passed on; a success with null data becomes an
                // IllegalStateException.
                return NetworkResult.error((this as? NetworkResult.NetworkError)?.error ?: IllegalStateException("No saved location"))
            }
        }
    }
}
