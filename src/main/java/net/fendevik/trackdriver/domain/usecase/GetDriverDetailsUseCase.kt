/*
 * Fetches an order's driver details as a flow that first emits Outcome.Empty and then the
 * converted result of one API call. The whole flow is wrapped by catchMappingErrors.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.trackdriver.domain.model.DriverDetails

class GetDriverDetailsUseCase(
    private val apiService: MainApi,
) {
    operator fun invoke(orderId: String): Flow<Outcome<DriverDetails>> = flow {
        // Collectors receive this value before the network call is made, so they get an initial
        // emission even if the request is slow.
        emit(Outcome.Empty)

        val response = apiService.getDriverDetails(orderId = orderId)

        // toResult is called with its default arguments here.
        when (val result = response.toResult()) {
            is Outcome.Success -> emit(Outcome.Success(result.data.toDriverDetails()))
            is Outcome.Failure -> emit(result)
            is Outcome.Empty -> emit(result)
        }

    }.catchMappingErrors()
}
