/*
 * Sends one card change, an id and a value, for the configured country and emits the resulting
 * cards as a cold flow. The flow gives Outcome.Empty first, then the mapped result. As in the card
 * fetch, a non-null mapping goes to GameState.update before the Success is emitted, and
 * catchMappingErrors wraps the flow.
 */
package net.fendevik.nationalday.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.nationalday.data.remote.request.UpdateGameCardsRequest
import net.fendevik.nationalday.domain.model.GameState

class UpdateGameCardsUseCase(private val apiService: MainApi) {

    suspend operator fun invoke(cardId: String, cardValue: String) = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // The request is built anew on each collection, so collecting the flow again resends
            // the same cardId and cardValue.
            val request = UpdateGameCardsRequest(cardId, cardValue)
            val response = apiService.updateGameCards(
                countryCode = AppConfig.countryCode,
                request = request
            )
            val result = when (val outcome = response.toResult()) {
                is Outcome.Success -> {
                    val dto = outcome.data
                    // Keep the shared game state in sync with the updated cards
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
