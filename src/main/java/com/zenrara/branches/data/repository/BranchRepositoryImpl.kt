/*
 * Adapts remote calls for branches, products, digital cards and carts into cold flows of
 * NetworkResult that carry domain models. It also keeps a set of recently viewed products and a
 * cart count in local storage. Most methods collect a flow from BranchesRemoteImpl, turn
 * exceptions thrown upstream into NetworkError through catch, and map success payloads with a
 * mapper. They pass a BranchesException error through unchanged and rebuild any other error from
 * its cause and message. Branch details and the cart total first read the saved location to send
 * its latitude and longitude.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.source.BranchesRemoteImpl
import com.zenrara.branches.domain.mapper.AddToCartMapper
import com.zenrara.branches.domain.mapper.BranchCartCountMapper
import com.zenrara.branches.domain.mapper.BranchListMapper
import com.zenrara.branches.domain.mapper.BranchMapper
import com.zenrara.branches.domain.mapper.BranchProductMapper
import com.zenrara.branches.domain.mapper.BranchesDigitalCardsListMapper
import com.zenrara.branches.domain.mapper.toAddToCartRequest
import com.zenrara.branches.domain.model.AddToCartRequest
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.domain.model.GetBranchesRequest
import com.zenrara.branches.domain.repository.BranchRepository
import com.zenrara.core.localStorage.DatastoreStorage
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.branches.data.remote.dto.addToCart.response.CartDetailsResponseDto
import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.data.remote.dto.getTotalNumberOfCarts.response.GetTotalNumberOfCartsDto
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkResultFactory.dataOrNull
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Every dependency is created lazily, so building the repository creates no remote source, mapper,
 * storage or location repository until a method first uses it.
 */
internal class BranchRepositoryImpl : BranchRepository {

    /**
     * All network calls in this class go through this single instance.
     */
    private val remoteSource: BranchesRemoteImpl by lazy { BranchesRemoteImpl() }
    private val branchesMapper by lazy { BranchListMapper() }
    private val branchMapper by lazy { BranchMapper() }
    private val branchProductMapper by lazy { BranchProductMapper() }
    /**
     * Holds the recently viewed products as one JSON string under a fixed key. saveCartCount reads
     * LocalStorage.instance directly rather than through this field.
     */
    private val localToken by lazy { LocalStorage.instance }
    /**
     * Its isLoggedIn flag decides whether the two cart count flows do anything at all.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl()}
    /**
     * Used only to read the first saved location for requests that take coordinates.
     */
    private val locationRepository: LocationRepositoryImpl by lazy { LocationRepositoryImpl() }

    /**
     * The flow is cold, so no request is made until a collector starts it, and each collection
     * repeats the whole call.
     */
    suspend fun getDigitalCards() = flow {
        // Created inside the flow body, so each collection gets a new mapper instead of sharing
        // one lazy field.
        val digitalCardsMapper = BranchesDigitalCardsListMapper()
        // catch only sees exceptions thrown by the remote flow itself. A Throwable that is not an
        // Exception gets a null cause, but its toString is still kept as rawResponse.
        remoteSource.getDigitalCards()
            .catch { ex ->
                // Handle error
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            cause = ex as? Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }
            .collect { digitalCardsResult ->
                if (digitalCardsResult is NetworkResult.NetworkSuccess) {
                    // The whole DTO list is mapped in one call, so an empty list still produces a
                    // success.
                    val digitalCardsList = digitalCardsMapper.map(digitalCardsResult.data)
                    emit(NetworkResult.NetworkSuccess(digitalCardsList))
                } else {
                    // A non-success result is expected to carry an exception. Only its cause and
                    // message are copied into the new BranchesException; the exception object
                    // itself is not kept.
                    val error = digitalCardsResult.getExceptionOrNull()!!
                    emit(
                        NetworkResult.NetworkError(
                            BranchesException(
                                cause = error.cause,
                                rawResponse = error.message
                            )
                        )
                    )
                }
            }
    }

    /**
     * Same shape as getDigitalCards, but a single card is mapped to a BranchProduct with a fresh
     * BranchProductMapper rather than the shared one.
     */
    suspend fun getDigitalCardDetails(cardId: String) = flow {
        remoteSource.getDigitalCardDetails(cardId)
            .catch { ex ->
                // Handle error
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            cause = ex as? Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }
            .collect { digitalCardsResult ->
                if (digitalCardsResult is NetworkResult.NetworkSuccess) {
                    val digitalCardsList = BranchProductMapper().mapToBranchProduct(digitalCardsResult.data)
                    emit(NetworkResult.NetworkSuccess(digitalCardsList))
                } else {
                    val error = digitalCardsResult.getExceptionOrNull()!!
                    emit(
                        NetworkResult.NetworkError(
                            BranchesException(
                                cause = error.cause,
                                rawResponse = error.message
                            )
                        )
                    )
                }
            }
    }

    /**
     * refreshIfExpired is passed straight to the remote source; this method adds no caching of its
     * own.
     */
    suspend fun getBranches(
        request: GetBranchesRequest,
        refreshIfExpired: Boolean
    ) = flow {
        remoteSource.getBranches(
            request, refreshIfExpired
        )
            .catch { ex: Throwable ->
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            cause = ex as? Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }
            .collect { value ->
                value.onSuccess {
                    // Each DTO is mapped one at a time, so the order of the result matches the
                    // order of the response.
                    val domainBranches = it.map(branchesMapper::toBranchListItem)
                    emit(NetworkResult.NetworkSuccess(domainBranches))
                }.onError {
                    // An error that is already a BranchesException is emitted as it is, so it is
                    // not wrapped a second time.
                    if (it is BranchesException) {
                        emit(NetworkResult.NetworkError(it))
                    } else {
                        emit(
                            NetworkResult.NetworkError(
                                BranchesException(
                                    cause = it.cause,
                                    rawResponse = it.message
                                )
                            )
                        )
                    }
                }
            }
    }

    /**
     * Every filter except branchId and pageNo is nullable and is forwarded unchanged to the remote
     * source.
     */
    suspend fun getAllBranchProducts(
        branchId: Long,
        categoryId: Long?,
        searchQuery: String?,
        subCategoryId: Long?,
        pageNo: Int,
        sortBy: String?,
        sortDirection: String?,
        productIds: Long?,
    ) = flow {
        // The remote call takes subCategoryId before searchQuery, which is the reverse of this
        // method's own parameter order, so the arguments are listed in the remote order.
        remoteSource.getAllProductsByBranchId(
            branchId,
            categoryId,
            subCategoryId,
            searchQuery,
            pageNo,
            sortBy,
            sortDirection,
            productIds
        )
            .catch { ex: Throwable ->
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            ex as Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }
            .collect(object : FlowCollector<NetworkResult<List<BranchProductResponseDto>>> {
                override suspend fun emit(value: NetworkResult<List<BranchProductResponseDto>>) {
                    value.onSuccess {
                        val data = it.map(branchProductMapper::mapToBranchProduct)
                        // Using this@flow here sends the mapped list to the repository's collector
                        // instead of calling this collector again.
                        this@flow.emit(NetworkResult.NetworkSuccess(data))
                    }.onError { error ->
                        if (error is BranchesException) {
                            this@flow.emit(NetworkResult.NetworkError(error))
                        } else {
                            this@flow.emit(
                                NetworkResult.NetworkError(
                                    BranchesException(
                                        cause = error.cause,
                                        rawResponse = error.message
                                    )
                                )
                            )
                        }
                    }
                }
            })
    }


    override suspend fun getBranchDetails(
        branchId: Long,
        refreshIfExpired: Boolean
    ) = flow {
        // firstOrNull takes only the first emission, so later location changes do not restart the
        // request. A missing location or an error result sends null latitude and longitude.
        val location = locationRepository.getSavedLocation().firstOrNull()?.dataOrNull()?.location
        remoteSource.getBranchDetails(
            branchId,
            location?.latitude,
            location?.longitude,
            refreshIfExpired = refreshIfExpired
        )
            .catch { ex: Throwable ->
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            cause = ex as? Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }
            .collect { value ->
                value.onSuccess {
                    // The whole response maps to one Branch; no list is involved.
                    val data = branchMapper.toBranch(it)
                    emit(NetworkResult.NetworkSuccess(data))
                }.onError {
                    if (it is BranchesException) {
                        emit(NetworkResult.NetworkError(it))
                    } else {
                        emit(
                            NetworkResult.NetworkError(
                                BranchesException(
                                    cause = it.cause,
                                    rawResponse = it.message,
                                )
                            )
                        )
                    }
                }
            }
    }

    /**
     * The error branches below do not check for an existing BranchesException, so any error is
     * wrapped in a new one.
     */
    override suspend fun getProductDetails(
        productId: Long,
        productType: String?,
        refreshIfExpired: Boolean
    ) = flow {
        remoteSource.getProductDetails(productId, productType, refreshIfExpired)
            .catch { ex: Throwable ->
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            cause = ex as? Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }.collect(object : FlowCollector<NetworkResult<BranchProductResponseDto>> {
                override suspend fun emit(value: NetworkResult<BranchProductResponseDto>) {
                    // The order of these checks matters. A Success with data is mapped. Any other
                    // result that still carries a value becomes an Error whose rawResponse is that
                    // value. Anything left, including a Success with null data, becomes an Error
                    // built from the result itself.
                    value.takeIf { it is NetworkResult.NetworkSuccess }?.dataOrNull()?.let {
                        // emit returns Unit, so let gives a non-null value and the elvis fallbacks
                        // are skipped. They run only when the result is not a success or its data
                        // is null.
                        this@flow.emit(NetworkResult.NetworkSuccess(data = branchProductMapper.mapToBranchProduct(it)))
                    } ?: value.getOrNull()?.let {
                            this@flow.emit(
                                NetworkResult.NetworkError(
                                    error = BranchesException(
                                        cause = value.getExceptionOrNull(),
                                        rawResponse = it.toString()
                                    )
                                )
                            )
                        } ?: this@flow.emit(
                        NetworkResult.NetworkError(
                            error = BranchesException(
                                value.getExceptionOrNull() as? Exception,
                                value.toString()
                            )
                        )
                    )
                }
            })
    }

    /**
     * Products are kept as a JSON-encoded set. The extra check for the literal text "null" covers
     * the case where the else branch stored an encoded null set.
     */
    suspend fun saveRecentlyViewedProduct(product: BranchProduct) {
        if (localToken.getString("recently_viewed_products")
                .isNullOrBlank() || localToken.getString("recently_viewed_products") == "null"
        ) {
            // With nothing usable stored, the product starts a new one-element set.
            localToken.putString("recently_viewed_products", JSON.encodeToString(setOf(product)))
        } else {
            // A stored value that cannot be decoded is logged and treated as no list
            val oldProductsList: MutableSet<BranchProduct>? =
                localToken.getString("recently_viewed_products")?.let { stored ->
                    try {
                        JSON.decodeFromString<Set<BranchProduct>>(stored)
                    } catch (e: Exception) {
                        stored.logError("Failed to serialize object", e)
                        null
                    }
                }?.toMutableSet()
            // The set from toMutableSet keeps insertion order. Removing an equal product and then
            // adding it again moves it to the end, so the latest view is always last. No size
            // limit is applied here.
            oldProductsList?.remove(product)
            oldProductsList?.add(product)
            // If decoding failed, oldProductsList is null and the string "null" is written. The
            // next call then takes the first branch and starts over with only that product.
            localToken.putString("recently_viewed_products", JSON.encodeToString(oldProductsList))
        }
    }

    /**
     * Storing null makes the next saveRecentlyViewedProduct call find a null or blank value and
     * begin a new set.
     */
    suspend fun clearRecentlyViewedProducts() {
        localToken.putString("recently_viewed_products",null)
    }

    /**
     * The domain request is converted before sending. request.branchId is given to
     * AddToCartMapper, so the mapped cart is tied to the branch the caller named.
     */
    suspend fun addToCart(request: AddToCartRequest) = flow {
        remoteSource.addToCart(request.toAddToCartRequest())
            .catch { ex ->
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            ex as? Exception,
                            rawResponse = ex.toString()
                        )
                    )
                )
            }
            .collect(object : FlowCollector<NetworkResult<CartDetailsResponseDto>> {
                override suspend fun emit(value: NetworkResult<CartDetailsResponseDto>) {
                    value.onSuccess {
                        // The count is the number of items in the returned cart, with null items
                        // counting as 0. It is saved before the success is emitted, so a collector
                        // that reads storage after the success sees the new count.
                        saveCartCount(it.cartItems?.size ?: 0)
                        this@flow.emit(NetworkResult.NetworkSuccess(data = AddToCartMapper(request.branchId).toCart(it)))
                    }.onError {
                        if (it is BranchesException) {
                            this@flow.emit(NetworkResult.NetworkError(it))
                        } else {
                            this@flow.emit(
                                NetworkResult.NetworkError(
                                    BranchesException(
                                        cause = it.cause,
                                        rawResponse = it.message
                                    )
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * When the user is not logged in, the flow completes without emitting anything, so collectors
     * get neither a success nor an error.
     */
    suspend fun getTotalNumberOfCarts() = flow {
        if (sessionSource.isLoggedIn)
        {
            val location = locationRepository.getSavedLocation().firstOrNull()?.dataOrNull()?.location
           // The coordinates come from the first saved location and are null when there is none.
           remoteSource.getTotalNumberOfCarts(location?.latitude,location?.longitude).catch {
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            it as? Exception,
                            rawResponse = it.toString()
                        )
                    )
                )
            }.collect(object : FlowCollector<NetworkResult<GetTotalNumberOfCartsDto>> {
                override suspend fun emit(value: NetworkResult<GetTotalNumberOfCartsDto>) {
                    value.onSuccess {
                        // A null cartsCount is both stored and emitted as 0, so collectors never
                        // receive a null count.
                        saveCartCount(it.cartsCount?: 0)
                        this@flow.emit(NetworkResult.NetworkSuccess(data = it.cartsCount ?: 0))
                    }.onError {
                        if (it is BranchesException) {
                            this@flow.emit(NetworkResult.NetworkError(it))
                        }else{
                            this@flow.emit(
                                NetworkResult.NetworkError(
                                    error = BranchesException(
                                        cause = it.cause,
                                        rawResponse = it.message,
                                    )
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Also emits nothing when the user is logged out. On success it stores the number of unique
     * items in that branch's cart under the same key that getTotalNumberOfCarts and addToCart
     * write.
     */
    suspend fun getNumberOfCartItemsByByBranchId(branchId: Long) = flow{
        if (sessionSource.isLoggedIn)
        {
            remoteSource.getNumberOfCartItemsByBranchId(branchId).catch {
                emit(
                    NetworkResult.NetworkError(
                        error = BranchesException(
                            it as? Exception,
                            rawResponse = it.toString()
                        )
                    )
                )
            }.collect { value ->
                value.onSuccess {
                    // The stored cart count is overwritten by whichever of the three cart calls
                    // succeeded last, so its meaning depends on which call that was.
                    saveCartCount(it.numberOfUniqueItems?:0)
                    emit(NetworkResult.NetworkSuccess(data = BranchCartCountMapper().toBranchCartCount(it)))
                }.onError {
                    if (it is BranchesException) {
                        emit(NetworkResult.NetworkError(it))
                    } else {
                        emit(
                            NetworkResult.NetworkError(
                                error = BranchesException(
                                    cause = it.cause,
                                    rawResponse = it.message,
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Writes the same key to two stores, LocalStorage first. If that write throws, the Datastore
     * write does not run.
     */
    private suspend fun saveCartCount(count: Int){
        LocalStorage.instance.putInt("cartCountArg",count)
        DatastoreStorage.putInt("cartCountArg",count)
    }

    companion object
}
