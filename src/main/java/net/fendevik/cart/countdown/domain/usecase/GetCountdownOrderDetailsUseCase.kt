/*
 * Fetches the order details a countdown needs as a cold flow. Each collection emits Outcome.Empty,
 * picks an endpoint by a feature flag, and maps a successful body to CountdownOrderDetails.
 * Failure and Empty results are re-emitted unchanged.
 */
package net.fendevik.cart.countdown.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.countdown.domain.model.CountdownOrderDetails
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.featureFlags.FeatureFlags

/**
 * Use case for retrieving countdown order details from the backend API.
 *
 * Uses the compressed order details endpoint when the feature flag is enabled,
 * otherwise the full order details endpoint.
 */
class GetCountdownOrderDetailsUseCase(
    private val apiService: AddressApi,
    private val apiV3ServiceApi: MainApi,
) {
    fun getOrderDetails(
        orderId: String,
        branchId: String
    ): Flow<Outcome<CountdownOrderDetails?>> {
        return flow {
            // Emitted before the request so collectors see a pending state first; a collector that
            // takes only the first value cancels the flow before any call is made.
            emit(Outcome.Empty)
            // The flag is read on each collection, not when the flow is built, so a flag change
            // applies to the next collect.
            if (!FeatureFlags.isRemoteFeature22) {
                val response = apiService.getOrderById(orderId, branchId).toResult()
                val outcome = when (response) {
                    is Outcome.Success -> {
                        val dto = response.data.toCountdownOrderDetails()
                        // The mapper may yield null, which is still wrapped in Success, so
                        // collectors must handle Success(null) as well as failures.
                        Outcome.Success(dto)
                    }

                    is Outcome.Failure -> response
                    is Outcome.Empty -> response
                }
                emit(outcome)
            } else {
                val response = apiV3ServiceApi.getOrderDetailsCompressed(orderId).toResult()
                val outcome = when (response) {
                    is Outcome.Success -> {
                        val dto = response.data.toCountdownOrderDetails()
                        Outcome.Success(dto)
                    }

                    is Outcome.Failure -> response
                    is Outcome.Empty -> response
                }
                emit(outcome)
            }

        }.catchMappingErrors()
    }
}
