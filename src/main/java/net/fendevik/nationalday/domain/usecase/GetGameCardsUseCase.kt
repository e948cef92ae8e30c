/*
 * Fetches the game cards for the country in AppConfig as a cold flow that emits Outcome.Empty,
 * then one result. On success, non-null mapped cards go to GameState.update before the Success is
 * emitted. The whole flow is wrapped by catchMappingErrors.
 */
package net.fendevik.nationalday.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.nationalday.domain.model.GameState

class GetGameCardsUseCase(private val apiService: MainApi) {

    suspend operator fun invoke() = catchMappingErrors(
        flow {
            // Emitted before the request starts, so collectors can get two Empty values when
            // toResult also returns Empty.
            emit(Outcome.Empty)
            val response = apiService.getGameCards(countryCode = AppConfig.countryCode)
            val result = when (val outcome = response.toResult()) {
                is Outcome.Success -> {
                    val dto = outcome.data
                    // Keep the shared game state in sync with the fetched cards
                    val userCards = dto.toDomain()
                    if (userCards != null) GameState.update(userCards)
                    Outcome.Success(dto.toDomain())
                }
                is Outcome.Failure, is Outcome.Empty -> outcome
            }
            emit(result)
        }
    )
}
