/*
 * Asks the backend whether the user may play in the country from AppConfig. The answer comes as a
 * cold flow of Outcome, with Empty first and then the mapped result, wrapped by
 * catchMappingErrors.
 */
package net.fendevik.nationalday.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class IsUserEligibleToGameUseCase(private val apiService: MainApi) {

    suspend operator fun invoke() = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // This runs inside flow, so each new collection rereads AppConfig.countryCode and
            // repeats the request.
            val response = apiService.checkGameEligibility(countryCode = AppConfig.countryCode)
            val result = when (val outcome = response.toResult()) {
                is Outcome.Success -> Outcome.Success(outcome.data.toDomain())
                is Outcome.Failure, is Outcome.Empty -> outcome
            }
            emit(result)
        }
    )
}
