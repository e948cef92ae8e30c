/*
 * Starts a game for the country in AppConfig. The request runs only when the returned flow is
 * collected, and the flow emits Outcome.Empty and then one mapped Outcome, inside
 * catchMappingErrors.
 */
package net.fendevik.nationalday.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class StartGameUseCase(private val apiService: MainApi) {

    suspend operator fun invoke() = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            val response = apiService.startGame(countryCode = AppConfig.countryCode)
            // Only Success is remapped to the domain model, while Failure and Empty are passed on
            // as the same instance.
            val result = when (val outcome = response.toResult()) {
                is Outcome.Success -> Outcome.Success(outcome.data.toDomain())
                is Outcome.Failure, is Outcome.Empty -> outcome
            }
            emit(result)
        }
    )
}
