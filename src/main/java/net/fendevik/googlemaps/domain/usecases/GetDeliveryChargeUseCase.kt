/*
 * Delivery-charge lookup for a branch, coordinates and subtotal, wrapped in a cold flow that emits
 * exactly one converted result.
 */
package net.fendevik.googlemaps.domain.usecases

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult

class GetDeliveryChargeUseCase(private val apiService: AuthApiService) {

    suspend fun getDeliveryCharge(
        branchId: Int?,
        lat: Double,
        lon: Double,
        subTotal: Double
    ) = flow {
        // The API call runs only when the flow is collected, and branchId may be null.
        apiService.getDeliveryCharge(branchId, lat, lon, subTotal)
            .toResult()
            .let { emit(it) }
    }
}
