/*
 * Fetches a favourite order's cart from FavoritesApi and emits it as MergedCartMenuItems wrapped
 * in Outcome. A feature flag picks one of two endpoints, and the flow goes through
 * catchMappingErrors before it is returned.
 */
package net.fendevik.cart.v2.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags

class GetFavouriteOrdersDetailsUseCase @Inject constructor(
    private val apiService: FavoritesApi,
    private val session: SessionV2,
) {
    /**
     * Returns a cold flow that emits Outcome.Empty first and then one Outcome from the
     * favourite-order endpoint. A success becomes the merged items of restaurantId.
     */
    suspend fun getOrderDetails(
        orderId: String,
        branchId: String,
        restaurantId: Int
    ): Flow<Outcome<MergedCartMenuItems>> {
        return flow {
            // Collectors get Outcome.Empty before any request is made, whatever the request
            // returns later.
            emit(Outcome.Empty)

            // When isPermanentlyEnabled02 is false, getFavoriteOrderCart is called with the
            // session's user id. When it is true, addFavoriteOrderToCartV4 is called without a
            // user id and converted with NetworkErrors.DETAIL.
            val result = when (!FeatureFlags.isPermanentlyEnabled02) {
                true -> apiService.getFavoriteOrderCart(
                    userId = session.getUserId(),
                    orderId = orderId,
                    branchId = branchId
                ).toResult()

                else -> apiService.addFavoriteOrderToCartV4(orderId, branchId)
                    .toResult(networkErrors = NetworkErrors.DETAIL)
            }
            emit(
                when (result) {
                    // Empty and Failure results pass through unchanged, and only Success is
                    // converted.
                    Outcome.Empty -> Outcome.Empty
                    is Outcome.Failure -> result
                    is Outcome.Success -> {
                        // The response is first turned into favourite-order details, then merged
                        // using the caller's restaurantId argument.
                        val data = result.data.toFavouriteOrderDetails()
                        Outcome.Success(data.toMergedCartMenuItems(restaurantId))
                    }

                })
        }.catchMappingErrors()
    }
}
