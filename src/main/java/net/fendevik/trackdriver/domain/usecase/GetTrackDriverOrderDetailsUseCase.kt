/*
 * Loads the details of an order for the track-driver screen from one of two APIs, chosen by a
 * feature flag. The flow emits Outcome.Empty, then the converted result, and is wrapped by
 * catchMappingErrors.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.trackdriver.domain.model.TrackDriverOrderDetails

class GetTrackDriverOrderDetailsUseCase(
    private val apiService: AddressApi,
    private val apiV3ServiceApi: MainApi,
) {
    operator fun invoke(orderId: String, branchId: String): Flow<Outcome<TrackDriverOrderDetails>> =
        flow {
            emit(Outcome.Empty)

            // The flag is read on each collection. For example, with isRemoteFeature12 false, the
            // order is fetched with both orderId and branchId. With it true, only orderId goes to
            // the MainApi call and branchId is ignored.
            val response =  if (!FeatureFlags.isRemoteFeature12) {
                apiService.getOrderById(orderId = orderId, branchId = branchId)
            } else {
                apiV3ServiceApi.getOrderDetails(id = orderId)
            }

            // Both responses must yield data with toTrackDriverOrderDetails, so either source ends
            // in the same domain type.
            when (val result = response.toResult()) {
                is Outcome.Success -> emit(Outcome.Success(result.data.toTrackDriverOrderDetails()))
                is Outcome.Failure -> emit(result)
                is Outcome.Empty -> emit(result)
            }
        }.catchMappingErrors()
}
