/*
 * Loads one page of restaurants for the current user and location as a flow wrapped in
 * catchMappingErrors, and turns some server results into domain errors. After the initial Empty, a
 * successful response is converted to a RestaurantPage. An empty page, or a failure with status
 * 400, is replaced by a Failure that carries a DomainException. Any other result is emitted as it
 * is.
 */
package net.fendevik.restaurants.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.restaurants.domain.model.RestaurantPage

class GetRestaurantsUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2
) {
    /**
     * page is passed straight to the API, and query may be null and is forwarded unchanged as the
     * search query.
     */
    suspend operator fun invoke(
        page: Int,
        query: String?
    ): Flow<Outcome<RestaurantPage?>> = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // Each call asks for up to 100 restaurants with categoryId -1, and the coordinates are
            // fetched once per field and sent as strings.
            val result = apiV3ServiceApi.getGeneralRestaurants(
                customerId = session.getUserId(),
                page = page,
                limit = 100,
                categoryId = -1,
                searchQuery = query,
                latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString(),
            ).toResult()
            val outcome: Outcome<RestaurantPage?> = when (result) {
                is Outcome.Success -> {
                    val restaurantPage = result.data.toRestaurantsCatalog()
                    // An empty page is reported as a failure
                    if (restaurantPage.restaurants.isEmpty()) {
                        // Emitting here and returning skips the status-code check below, so an
                        // empty success always ends as Forbidden mapped to CancelledError.
                        emit(
                            Outcome.Failure(
                                DomainException(
                                    errorDetails = ErrorDetails(
                                        mapOf(
                                            DomainError.Forbidden to ApiError.CancelledError
                                        )
                                    )
                                )
                            )
                        )
                        return@flow
                    }
                    Outcome.Success(restaurantPage)
                }
                is Outcome.Failure -> result
                is Outcome.Empty -> result
            }
            // A bad request is reported as invalid input
            if (outcome is Outcome.Failure && outcome.error.statusCode == 400) {
                emit(
                    Outcome.Failure(
                        DomainException(
                            errorDetails = ErrorDetails(
                                mapOf(
                                    DomainError.Forbidden to ApiError.InvalidInput
                                )
                            )
                        )
                    )
                )
                return@flow
            }
            emit(outcome)
        }
    )
}
