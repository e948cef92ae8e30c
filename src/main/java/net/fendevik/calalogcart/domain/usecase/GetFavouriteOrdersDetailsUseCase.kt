/*
 * Fetches a favourite order's details as a Flow of Resource states. It emits Loading first, then
 * uses a feature flag to choose the v1 or v2 endpoint, and maps a successful CartDetailsDto into
 * MergedCartMenuItems. Errors pass through unchanged, and the whole flow goes through
 * handleNetwork before it is returned.
 */
package net.fendevik.calalogcart.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.cart.v2.data.remote.dto.CartDetailsDto
import net.fendevik.core.shareddata.remote.ApiService2
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.handleNetwork
import net.fendevik.core.shareddata.remote.toResource
import net.fendevik.core.shareddomain.Failure
import net.fendevik.core.shareddomain.Resource
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags

class GetFavouriteOrdersDetailsUseCase(
    private val apiService: ApiService2,
    private val session: SessionV2,
) {
    fun observeOrderDetails(orderId: String, branchId: String, index: Int): Flow<Resource<MergedCartMenuItems, Failure>> {
        val cartFlow = flow {
            emit(Resource.Loading)
            // The flag is read each time the flow is collected. Only the v1 call sends the session
            // token, and only the v2 result is converted with NetworkErrors.DETAIL.
            val response: Resource<Any, Failure> = when {
                !FeatureFlags.isFavouriteOrderDetailsV2Enabled() -> {
                    apiService.getFavouriteOrderDetails(session.token, orderId, branchId).toResource()
                }
                else -> {
                    val wrapped = apiService.getFavouriteOrderDetailsV2(orderId, branchId)
                    wrapped.toResource(networkErrors = NetworkErrors.DETAIL)
                }
            }
            when (response) {
                is Resource.Success -> {
                    // Whichever endpoint ran, a success is treated as carrying a CartDetailsDto,
                    // and any other payload type makes this cast throw.
                    val cartDetailsDto = response.data as CartDetailsDto
                    val menuItems: MergedCartMenuItems = cartDetailsDto.data.toMergedCartMenuItems(index)
                    val success = Resource.Success(menuItems)
                    emit(success)
                }
                is Resource.Error -> {
                    emit(response)
                }
                Resource.Loading -> {
                    emit(Resource.Loading)
                }
            }
        }
        return cartFlow.handleNetwork()
    }
}
