/*
 * Wraps the remote cart calls in flows of NetworkResult and maps each returned DTO to a domain
 * Cart. It also keeps a cart count in local storage and a recently viewed product set, stored as
 * JSON. Every remote flow turns a thrown error into an error result through ErrorMapper instead of
 * letting it reach the collector. After a successful add, remove or cart list call,
 * getTotalNumberOfCarts runs to completion before the result is emitted, so the stored count is
 * refreshed first. The count lives under one key in both LocalStorage and DatastoreStorage;
 * getCartCount reads the DataStore copy and readCartCount reads the LocalStorage copy.
 */
package com.zenrara.cart.data.repository

import com.zenrara.cart.data.remote.dto.getProductsByIds.request.GetProductsByIdsRequestDto
import com.zenrara.cart.data.remote.source.CartRemoteImpl
import com.zenrara.cart.domain.mapper.toAddToCartRequest
import com.zenrara.cart.domain.mapper.BranchProductMapper
import com.zenrara.cart.domain.mapper.CartMapper
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.cart.domain.model.BranchProduct
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.domain.model.CartKey
import com.zenrara.core.localStorage.DatastoreStorage
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkResultFactory.dataOrNull
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable

class CartRepositoryImpl {

    private val sessionSource by lazy { SessionLocalStoreImpl() }
    private val localStorage by lazy { LocalStorage.instance }
    private val cartRemote by lazy { CartRemoteImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }

    companion object {
        private const val cartCountArg = "cartCountArg"
        private const val recentlyViewedProducts = "recently_viewed_products"
    }

    /**
     * Any decoding failure is logged and turned into null, so callers treat unreadable stored JSON
     * the same as having nothing stored.
     */
    private fun decodeBranchProducts(json: String): Set<BranchProduct>? = try {
        JSON.decodeFromString(SetSerializer(BranchProduct.serializer()), json)
    } catch (e: Exception) {
        json.logError("Failed to serialize object", e)
        null
    }

    // A stored value of "null" is what gets written when the previous set could not be decoded
    private fun isStoredProductsValid(json: String?): Boolean =
        json != null && json.isNotBlank() && json != "null"

    /**
     * Writes the same value to both stores so that the DataStore flow and the LocalStorage read
     * report the same count.
     */
    private suspend fun saveCartCount(cartCount: Int) {
        localStorage.putInt(cartCountArg, cartCount)
        DatastoreStorage.putInt(cartCountArg, cartCount)
    }

    // A count of zero is reported as null
    suspend fun getCartCount() = DatastoreStorage.getIntFlow(cartCountArg)
        .map { if (it == 0) null else it }

    /**
     * A missing value reads as 0 here, while getCartCount turns 0 into null.
     */
    suspend fun readCartCount() = localStorage.getInt(cartCountArg) ?: 0

    /**
     * Each store is decremented from its own stored value, so the two copies can differ. For
     * example, a local value of 3 becomes 2 while a missing DataStore value becomes 0. A stored 0
     * becomes -1.
     */
    private suspend fun decrementCartCount() {
        val storedLocal = localStorage.getInt(cartCountArg)
        val updatedValue = if (storedLocal != null) storedLocal - 1 else 0
        localStorage.putInt(cartCountArg, updatedValue)
        val storedDs = DatastoreStorage.getInt(cartCountArg)
        DatastoreStorage.putInt(cartCountArg, if (storedDs != null) storedDs - 1 else 0)
    }

    suspend fun saveRecentlyViewedProduct(product: BranchProduct) {
        val stored = localStorage.getString(recentlyViewedProducts)
        if (isStoredProductsValid(stored)) {
            // toMutableSet keeps insertion order, so removing and re-adding an equal product moves
            // it to the end, where the newest view always sits. If decoding fails, products is
            // null and null is written, so the next save starts a new set.
            val products = decodeBranchProducts(stored!!)?.toMutableSet()
            products?.remove(product)
            products?.add(product)
            localStorage.putString(
                recentlyViewedProducts,
                JSON.encodeToString(SetSerializer(BranchProduct.serializer()).nullable, products)
            )
        } else {
            localStorage.putString(
                recentlyViewedProducts,
                JSON.encodeToString(SetSerializer(BranchProduct.serializer()), setOf(product))
            )
        }
    }

    suspend fun clearRecentlyViewedProducts() {
        localStorage.putString(recentlyViewedProducts, null)
    }

    /**
     * The count refresh is collected only for its side effect of storing the count, and its
     * results are discarded. A cart without an id is mapped with 0L.
     */
    suspend fun addToCart(body: AddToCartRequest): Flow<NetworkResult<Cart?>> = flow {
        cartRemote.addToCart(request = body.toAddToCartRequest())
            .catch {
                val error = ErrorMapper.map(it)
                emit(NetworkResult.error(error))
            }.collect {
                getTotalNumberOfCarts().collect()
                emit(NetworkResult.success(CartMapper(it.id ?: 0L).toCart(it)))
            }
    }

    suspend fun removeFromCart(cartKey: CartKey): Flow<NetworkResult<Cart?>> = flow {
        cartRemote.removeFromCart(cartKey.cartId, cartKey.itemId)
            .catch {
                val error = ErrorMapper.map(it)
                emit(NetworkResult.error(error))
            }.collect {
                getTotalNumberOfCarts().collect()
                emit(NetworkResult.success(CartMapper(it.id ?: 0L).toCart(it)))
            }
    }

    /**
     * Lowers the stored count locally after a successful delete instead of asking the server for
     * the total again.
     */
    suspend fun deleteCart(id: Long): Flow<NetworkResult<Unit?>> = flow {
        cartRemote.deleteCart(cartId = id)
            .catch {
                val error = ErrorMapper.map(it)
                emit(NetworkResult.error(error))
            }
            .collect {
                decrementCartCount()
                emit(NetworkResult.success(it))
            }
    }

    suspend fun getAllCarts(page: Int): Flow<NetworkResult<PaginationResponse<Cart>?>> = flow {
        // Without a saved location, null latitude and longitude are passed to the remote call.
        val location = locationRepository.getSavedLocation().first()
            ?.dataOrNull()?.location
        cartRemote.getAllCarts(location?.latitude, location?.longitude, page)
            .catch {
                val error = ErrorMapper.map(it)
                emit(NetworkResult.error(error))
            }.collect {
                getTotalNumberOfCarts().collect()
                // canLoadMore is true only when the page returned at least 5 carts. For example, 5
                // carts give true and 4 give false.
                emit(
                    NetworkResult.success(
                        PaginationResponse(
                            data = it.map { cartDto -> CartMapper(cartDto.id ?: 0L).toCart(cartDto) },
                            canLoadMore = it.size >= 5,
                        )
                    )
                )
            }
    }

    suspend fun getCartDetails(id: Long): Flow<NetworkResult<Cart?>> =
        flow {
            cartRemote.getCartDetails(id)
                .catch {
                    val error = ErrorMapper.map(it)
                    emit(NetworkResult.error(error))
                }.collect { cartDto ->
                    emit(NetworkResult.success(CartMapper(cartDto.id ?: 0L).toCart(cartDto)))
                }
        }

    suspend fun getRecentlyViewedProducts(): Flow<NetworkResult<Set<BranchProduct>?>> =
        flow {
            val stored = localStorage.getString(recentlyViewedProducts)
            val browsedProducts =
                if (isStoredProductsValid(stored)) decodeBranchProducts(stored!!) else null

            // Nothing stored, or stored JSON that cannot be read, gives an empty set without any
            // network call.
            if (browsedProducts == null) {
                emit(NetworkResult.success(emptySet()))
                return@flow
            }

            // On failure the stored set is emitted in reverse, which puts the most recently viewed
            // product first.
            cartRemote.getProductsByIds(
                GetProductsByIdsRequestDto(
                    productsIds = browsedProducts.map { it.integrationId }
                )
            ).catch {
                // Fall back to the locally stored products
                emit(NetworkResult.success(browsedProducts.reversed().toSet()))
            }.collect { productDtos ->
                clearRecentlyViewedProducts()

                // Storage was cleared just before this, so the loop rebuilds it by saving the DTOs
                // in reverse. For example, a response of A, B, C is saved as C, B, A and then
                // emitted reversed again as A, B, C. Branch id and store name are copied from the
                // stored product with the same integrationId, or left null when there is no match.
                val recentlyViewed = mutableListOf<BranchProduct>()
                productDtos.reversed().forEach { productDto ->
                    val firstMatched = browsedProducts.firstOrNull {
                        productDto.integrationId == it.integrationId
                    }
                    val mapper =
                        BranchProductMapper(firstMatched?.branch?.branchId, firstMatched?.branch?.storeName)
                    val product = mapper.toBranchProduct(productDto)
                    saveRecentlyViewedProduct(product)
                    recentlyViewed.add(product)
                }

                emit(NetworkResult.success(recentlyViewed.reversed().toSet()))
            }
        }

    suspend fun getTotalNumberOfCarts(): Flow<NetworkResult<Int>?> =
        flow {
            // When logged out the flow completes without emitting, so callers that only collect it
            // return immediately and the stored count stays as it was.
            if (!sessionSource.isLoggedIn) return@flow
            val location = locationRepository.getSavedLocation().first()
                ?.dataOrNull()?.location
            cartRemote.getTotalNumberOfCarts(location?.latitude, location?.longitude)
                .catch {
                    val error = ErrorMapper.map(it)
                    emit(NetworkResult.error(error))
                }.collect {
                    // A missing cartsCount is stored as 0, which getCartCount then reports as
                    // null.
                    val cartCount = it.cartsCount ?: 0
                    saveCartCount(cartCount)
                    emit(NetworkResult.success(cartCount))
                }
        }
}
