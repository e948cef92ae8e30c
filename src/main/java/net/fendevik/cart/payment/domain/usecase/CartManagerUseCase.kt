/*
 * Creates a cart on the server and returns a flow that emits Empty first, then one mapped Outcome.
 * invoke may first write a cached cart id onto the request. CartIdentifierCache keys it by
 * restaurant id and the request's hashCode. createCart fills in a missing delivery location from
 * the device and picks the v4 or v5 endpoint by feature flag. On success, createCart writes the
 * returned cart id back into that same cache.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.cart.payment.data.remote.model.request.CreateCartRequest
import net.fendevik.cart.payment.domain.CartIdentifierCache
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng

class CartManagerUseCase(
    private val apiService: MainApi,
    private val localeUtil: LocaleUtil,
    private val getCurrentLocationUseCase: GetCurrentLatLngUseCase
) {
    suspend operator fun invoke(request: CreateCartRequest): Flow<Outcome<CartSummaryResponse>> =
        flow {
            // Empty is emitted before any cache or network work, so collectors always see it
            // first.
            emit(Outcome.Empty)
            val restaurantId = request.restaurantId
            val fingerPrint = request.hashCode()
            // A null restaurantId is checked as 0, but findCartId gets the raw nullable id. When
            // isStale returns true, the cached id overwrites cartId on the caller's own request
            // object, not on a copy.
            if (CartIdentifierCache.isStale(restaurantId ?: 0, fingerPrint)) {
                val cachedCartId = CartIdentifierCache.findCartId(restaurantId)
                request.cartId = cachedCartId
            }
            
            val result = createCart(request)
            emit(result)

        }.catchMappingErrors()

    private suspend fun createCart(request: CreateCartRequest): Outcome<CartSummaryResponse> {
        
        // With no request.deliveryLocation, the device location fills deliveryLocation on a copy; the
        // caller's request keeps its fields.
        val requestWithLocation = request.deliveryLocation?.let {
            request
        } ?: run {
            val currentLocation = fetchCurrentLocation()
            request.copy(
                deliveryLocation = CreateCartRequest.DeliveryLocationRequest(
                    longitude = currentLocation.longitude,
                    latitude = currentLocation.latitude
                )
            )
        }
        
        // If the flag is false, createCartV4 is used; if it is true, createCartV5 is used. Both
        // get the same location-filled request.
        val response = if (!FeatureFlags.isPermanentlyEnabled01) apiService.createCartV4(requestWithLocation)
        else apiService.createCartV5(requestWithLocation)
        val result = response
            .toResult(
                localeUtil = localeUtil,
                networkErrors = NetworkErrors.DETAIL
            )
        // Only Success writes the cache, and Failure and Empty pass through unchanged. The
        // restaurant key falls back to 0 as in invoke. The hash comes from request, not
        // requestWithLocation, so a device location filled in above does not affect it.
        return when (result) {
            is Outcome.Success -> {
                // Cache the cart identifier for future use
                CartIdentifierCache.putIdentifier(
                    id = request.restaurantId ?: 0,
                    cartId = result.data.cartId,
                    cartHash = request.hashCode()
                )

                // Map the response to the domain model
                Outcome.Success(result.data.toCartDetails())
            }

            is Outcome.Failure -> result
            is Outcome.Empty -> result
        }
    }

    private suspend fun getCartDetails(
        cartId: String,
        latitude: Double,
        longitude: Double
    ): Outcome<CartSummaryResponse> {
        // Coordinates are sent as Double.toString text, so 24.5 becomes "24.5". Longitude is
        // passed before latitude.
        val latStr = latitude.toString()
        val lngStr = longitude.toString()
        val result = apiService.getCartDetails(cartId, lngStr, latStr)
            .toResult(localeUtil, NetworkErrors.DETAIL)
        return when (result) {
            is Outcome.Success -> Outcome.Success(result.data.toCartDetails())
            is Outcome.Failure -> result
            is Outcome.Empty -> result
        }
    }
    
    private suspend fun fetchCurrentLocation(): BaseLatLng {
        return getCurrentLocationUseCase.getCurrentLatLng()
    }
}
