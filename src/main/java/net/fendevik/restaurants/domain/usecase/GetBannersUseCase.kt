/*
 * Fetches banners for the current location as a flow wrapped in catchMappingErrors. It emits Empty
 * first, then the API result with each banner converted, while Failure and Empty results are
 * forwarded unchanged.
 */
package net.fendevik.restaurants.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.restaurants.domain.model.Banner

class GetBannersUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase
) {
    suspend operator fun invoke(): Flow<Outcome<List<Banner>>> = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // The location is read once and both coordinates are passed as they are, not as
            // strings.
            val currentLatLng = mGetCurrentLocationUseCase.getCurrentLatLng()
            val result = apiV3ServiceApi.getBanners(
                latitude = currentLatLng.latitude,
                longitude = currentLatLng.longitude
            ).toResult()
            emit(
                when (result) {
                    is Outcome.Success -> Outcome.Success(
                        result.data.mapNotNull { banner ->
                            banner?.toBanner()
                        }
                    )
                    is Outcome.Failure -> result
                    is Outcome.Empty -> result
                }
            )
        }
    )
}
