/*
 * Wraps the restaurant coupons request in a flow that first emits Outcome.Empty and then the
 * outcome of the call. On success, the DTO data is converted to the domain model before it is
 * emitted. Failure and Empty pass through unchanged.
 */
package net.fendevik.coupons.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.coupons.data.dto.CouponsResponseDto
import net.fendevik.coupons.domain.model.CouponsResponse

class GetCouponsUseCase(private val apiService: MainApi) {
    /**
     * Only builds the flow: the request runs when a collector starts, and it runs again on every
     * collection.
     */
    suspend fun getCoupons(restaurantId: String, branchId: String): Flow<Outcome<CouponsResponse>> =
        flow {
            // Emitted before the request starts, so CouponsCollector can show loading while the
            // call is in flight.
            emit(Outcome.Empty)
            apiService.getRestaurantCoupons(restaurantId, branchId).toResult(
                networkErrors = NetworkErrors.DETAIL
            ).run {
                when (this) {
                    is Outcome.Success -> {
                        emit(Outcome.Success(data = data.toDomain()))
                    }
                    is Outcome.Failure -> {
                        emit(this)
                    }
                    is Outcome.Empty -> {
                        emit(this)
                    }
                }
            }
        }.catchMappingErrors()
}
