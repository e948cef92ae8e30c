/*
 * Loads cart details for a request as a Flow of Result values that emits Loading and then one
 * outcome. When CartCacheHelper reports a cart already cached for the address and request hash,
 * the stored cart id is fetched from the API. Otherwise a new cart is created, with the device
 * location filled in if the request has none, and its id is cached. Both paths turn the API
 * response into a Result through parseResponse with the DETAIL error kind.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLocationUseCase
import net.fendevik.cart.payment.data.remote.model.request.CartRequest
import net.fendevik.cart.payment.domain.CartCacheHelper
import net.fendevik.cart.payment.domain.model.CartDetails
import net.fendevik.core.shareddata.remote.ApiService
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.asResultFlow
import net.fendevik.core.shareddata.remote.parseResponse
import net.fendevik.core.shareddomain.DomainError
import net.fendevik.core.shareddomain.Result
import net.fendevik.core.util.LocaleUtil
import net.fendevik.huaweimaps.data.BaseLatLng

class GetCartDetailsUseCase(
    private val apiService: ApiService,
    private val localeUtil: LocaleUtil,
    private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
) {
    suspend operator fun invoke(
        request: CartRequest
    ): Flow<Result<CartDetails, DomainError>> {
        return asResultFlow(flow {
            emit(Result.Loading)
            // A null addressId is treated as 0, and the request's hashCode is part of the key, so
            // a request whose contents differ normally misses the cache and creates a new cart.
            if (CartCacheHelper.isCartCached(request.addressId ?: 0, request.hashCode())) {
                emit(getCartDetails(CartCacheHelper.getCartId(request.addressId)))
            } else {
                emit(
                    createCart(request)
                )
            }
        })
    }

    private suspend fun createCart(request: CartRequest): Result<CartDetails, DomainError> {
        // Fall back to the device location when the request carries none
        val cartRequest =
            if (request.location == null){
                // Suspends until the location use case returns a position.
                val location = getCurrentLocation()
                    request.copy(
                        location = CartRequest.LocationInfo(
                            latitude = location.latitude,
                            longitude = location.longitude,
                        ),
                    )

            } else {
                request
            }

        val response = parseResponse(
            response = apiService.createCart(cartRequest),
            localeUtil = localeUtil,
            NetworkErrors.DETAIL
        )

        return when (response) {
            is Result.Success -> {
                val data = response.value
                // The hash saved here comes from the original request, not cartRequest with the
                // filled-in location, so it matches the check in invoke when the same request is
                // sent again.
                CartCacheHelper.saveCart(request.addressId ?: 0, data.cartId, request.hashCode())
                Result.Success(data.cartDetails)
            }

            is Result.Failure -> response
            is Result.Loading -> response
        }
    }

    private suspend fun getCartDetails(cartId: String): Result<CartDetails, DomainError> {
        val response = parseResponse(
            response = apiService.getCartDetails(cartId = cartId),
            localeUtil = localeUtil,
            NetworkErrors.DETAIL
        )

        // Failure and Loading results pass through unchanged, and only Success is unwrapped to its
        // cart details.
        return when (response) {
            is Result.Success -> {
                val data = response.value
                Result.Success(data.cartDetails)
            }

            is Result.Failure -> response
            is Result.Loading -> response
        }
    }

    private suspend fun getCurrentLocation(): BaseLatLng {
        return getCurrentLocationUseCase.getLocation()
    }

}
