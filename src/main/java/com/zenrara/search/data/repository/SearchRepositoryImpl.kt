/*
 * Resolves a location and uses it to build search requests for products, branches, trending
 * products and trending stores, and also fetches autocomplete suggestions, mapping remote DTOs
 * into domain models. Each public method returns a cold flow. The location-based methods first
 * call getLocation. If that fails they emit one error and stop; otherwise they put its latitude
 * and longitude into a request DTO and collect the remote source's flow. Each emitted list is
 * wrapped in a success result, and exceptions thrown upstream by the remote flow become error
 * results through ErrorMapper instead of propagating. Collaborators are created lazily on first
 * use and shared by all calls on one instance.
 */
package com.zenrara.search.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.search.data.remote.dto.getBranchesFromIds.request.GetBranchesFromIdsRequestDto
import com.zenrara.search.data.remote.dto.searchProducts.request.SearchProductsRequestDto
import com.zenrara.search.data.remote.dto.trendingProducts.request.TrendingProductsRequestDto
import com.zenrara.search.data.remote.dto.trendingStores.request.TrendingStoresRequestDto
import com.zenrara.search.data.remote.source.SearchRemoteImpl
import com.zenrara.search.domain.mapper.BranchesMapper
import com.zenrara.search.domain.mapper.SearchProductMapper
import com.zenrara.search.domain.mapper.TrendingProductMapper
import com.zenrara.search.domain.mapper.TrendingStoresMapper
import com.zenrara.search.domain.model.Branch
import com.zenrara.search.domain.model.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class SearchRepositoryImpl {
    /**
     * Each dependency is built only on first access, so an instance used only for autoComplete
     * never constructs the location repository or the mappers.
     */
    private val remoteSource: SearchRemoteImpl by lazy { SearchRemoteImpl() }
    private val searchProductMapper: SearchProductMapper by lazy { SearchProductMapper() }
    private val branchesMapper: BranchesMapper by lazy { BranchesMapper() }
    private val storeMapper: TrendingStoresMapper by lazy { TrendingStoresMapper() }
    private val productMapper: TrendingProductMapper by lazy { TrendingProductMapper() }
    private val locationRepository: LocationRepositoryImpl by lazy { LocationRepositoryImpl() }

    // Prefers the saved location and falls back to the current location.
    private suspend fun getLocation(): NetworkResult<Location> {
        // Only the first emission of the saved-location flow is read. A success with non-null data
        // returns at once, unwrapping the nested location field.
        val savedLocationResult = locationRepository.getSavedLocation().first()
        if (savedLocationResult is NetworkResult.NetworkSuccess && savedLocationResult.data != null) {
            return NetworkResult.NetworkResultFactory.success(savedLocationResult.data.location)
        }
        // Reached when the saved result is an error or carries null data. The current-location
        // flow is then read the same way, and its data is used directly because it is already a
        // location.
        val currentLocationResult = locationRepository.getCurrentLocation().first()
        if (currentLocationResult is NetworkResult.NetworkSuccess && currentLocationResult.data != null) {
            return NetworkResult.NetworkResultFactory.success(currentLocationResult.data)
        }
        // The current-location error is passed through unchanged, so callers see why the fallback
        // failed rather than the saved-location outcome.
        return NetworkResult.NetworkResultFactory.error((currentLocationResult as NetworkResult.NetworkError).error)
    }

    suspend fun searchForProducts(searchTerm: String): Flow<NetworkResult<List<Product>>> = flow {
        // Location is resolved inside the flow builder, so it runs again on every collection, not
        // when searchForProducts is called.
        val locationResult = getLocation()
        if (locationResult is NetworkResult.NetworkError) {
            emit(NetworkResult.NetworkResultFactory.error(locationResult.error))
            return@flow
        }
        // Any result that is not an error is treated as a success here.
        val location = (locationResult as NetworkResult.NetworkSuccess).data
        // Searches within a radius of 25 around the resolved coordinates; there is no paging for
        // product search.
        val request = SearchProductsRequestDto(
            searchKeyWord = searchTerm,
            latitude = location.latitude,
            longitude = location.longitude,
            radius = 25
        )
        // Because catch sits before collect, it only handles exceptions from the remote flow. Each
        // upstream emission becomes its own success result, so several emissions yield several
        // results.
        remoteSource.searchForProducts(request)
            .catch { throwable ->
                this@flow.emit(NetworkResult.NetworkResultFactory.error(ErrorMapper.map(throwable)))
            }.collect { products ->
                emit(
                    NetworkResult.NetworkResultFactory.success(
                        products.map { productDto -> searchProductMapper.mapToProduct(productDto) }
                    )
                )
            }
    }

    suspend fun autoComplete(searchTerm: String): Flow<NetworkResult<List<String>>> =
        flow {
            // Autocomplete needs no location, and the response list is forwarded without any
            // mapping.
            remoteSource.autoComplete(searchTerm)
                .catch { throwable ->
                    this@flow.emit(NetworkResult.NetworkResultFactory.error(ErrorMapper.map(throwable)))
                }.collect { autoCompleteResponse ->
                    emit(
                        NetworkResult.NetworkResultFactory.success(
                            autoCompleteResponse
                        )
                    )
                }
        }

    suspend fun getBranchesFromIds(
        searchKeyWord: String,
        branchIds: List<Long>,
        limit: Int
    ): Flow<NetworkResult<PaginationResponse<Branch>>> = flow {
        // The same location gate as the other search methods applies: a location error becomes the
        // only emission.
        val locationResult = getLocation()
        if (locationResult is NetworkResult.NetworkError) {
            emit(NetworkResult.NetworkResultFactory.error(locationResult.error))
            return@flow
        }
        val location = (locationResult as NetworkResult.NetworkSuccess).data
        val request = GetBranchesFromIdsRequestDto(
            searchKeyWord = searchKeyWord,
            latitude = location.latitude,
            longitude = location.longitude,
            branchIds = branchIds.distinct()
        )
        // Each DTO list is mapped to branches and paired with a has-more flag. For example, 100 or
        // 120 items give true, while 99 gives false.
        remoteSource.getBranchesFromIds(request)
            .catch { throwable ->
                this@flow.emit(NetworkResult.NetworkResultFactory.error(ErrorMapper.map(throwable)))
            }.collect { branchesDtoData ->
                emit(
                    NetworkResult.NetworkResultFactory.success(
                        PaginationResponse(
                            branchesDtoData.map { branchesMapper.mapToBranch(it) },
                            // A full page of 100 means more results may follow
                            branchesDtoData.size >= 100
                        )
                    )
                )
            }
    }

    suspend fun getTrendingProducts(): Flow<NetworkResult<List<Product>>> = flow {
        val locationResult = getLocation()
        if (locationResult is NetworkResult.NetworkError) {
            emit(NetworkResult.NetworkResultFactory.error(locationResult.error))
            return@flow
        }
        val location = (locationResult as NetworkResult.NetworkSuccess).data
        // Trending requests carry only coordinates, with no search term or radius.
        val request = TrendingProductsRequestDto(
            longitude = location.longitude,
            latitude = location.latitude
        )
        remoteSource.getTrendingProducts(request)
            .catch { throwable ->
                this@flow.emit(NetworkResult.NetworkResultFactory.error(ErrorMapper.map(throwable)))
            }.collect { productDtoList ->
                emit(NetworkResult.NetworkResultFactory.success(productDtoList.map { productMapper.mapToProduct(it) }))
            }
    }

    suspend fun getTrendingStores(): Flow<NetworkResult<List<Branch>>> = flow {
        val locationResult = getLocation()
        if (locationResult is NetworkResult.NetworkError) {
            emit(NetworkResult.NetworkResultFactory.error(locationResult.error))
            return@flow
        }
        val location = (locationResult as NetworkResult.NetworkSuccess).data
        val request = TrendingStoresRequestDto(
            longitude = location.longitude,
            latitude = location.latitude
        )
        // Store DTOs are mapped with mapToStoreBranch, so trending stores share the Branch model
        // returned by getBranchesFromIds.
        remoteSource.getTrendingStores(request)
            .catch { throwable ->
                this@flow.emit(NetworkResult.NetworkResultFactory.error(ErrorMapper.map(throwable)))
            }.collect { productDtoList ->
                emit(NetworkResult.NetworkResultFactory.success(productDtoList.map { storeMapper.mapToStoreBranch(it) }))
            }
    }
}
