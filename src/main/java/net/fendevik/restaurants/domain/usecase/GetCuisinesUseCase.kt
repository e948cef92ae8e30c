/*
 * Fetches cuisine attribute groups for the current location as a flow wrapped in
 * catchMappingErrors. It emits Empty first, then the active groups mapped to Cuisine items, while
 * Failure and Empty results are forwarded unchanged.
 */
package net.fendevik.restaurants.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.restaurants.domain.model.Cuisine

class GetCuisinesUseCase(
    private val apiService: MainApi,
    private val getCurrentLocationUseCase: GetCurrentLatLngUseCase
) {
    suspend operator fun invoke(): Flow<Outcome<List<Cuisine>>> = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // getCurrentLatLng is called twice, once for each coordinate, and each value is sent
            // as a string.
            val result = apiService.getCuisineAttributeGroups(
                latitude = getCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                longitude = getCurrentLocationUseCase.getCurrentLatLng().longitude.toString()
            ).toResult()
            // A success where every group is inactive still emits Success, with an empty list.
            emit(
                when (result) {
                    // Only active cuisines are kept
                    is Outcome.Success -> Outcome.Success(
                        result.data.filter { it.active }.map { it.toCuisineItem() }
                    )
                    is Outcome.Failure -> result
                    is Outcome.Empty -> result
                }
            )
        }
    )

}
