/*
 * Asks the remote API to delete one saved card within a division and reports the server's Boolean
 * reply as a flow of Outcome values. Collecting the flow emits Empty first, then the success value
 * or the failure as received. catchMappingErrors wraps the whole flow.
 */
package net.fendevik.core.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class DeleteCardUseCase(private val apiService: MainApi) {

    suspend operator fun invoke(division: Division, cardId: String): Flow<Outcome<Boolean>> {
        return catchMappingErrors(
            flow {
                emit(Outcome.Empty)
                // Runs only when the flow is collected, so nothing is deleted if the returned flow
                // is never collected.
                val response = apiService.deleteSavedCard(
                    countryCode = AppConfig.countryCode,
                    division = division.divisionName,
                    savedCardId = cardId
                )
                when (val result = response.toResult()) {
                    is Outcome.Success -> {
                        val data: Boolean = result.data
                        emit(Outcome.Success(data))
                    }

                    is Outcome.Failure -> {
                        emit(result)
                    }

                    is Outcome.Empty -> {
                        emit(result)
                    }
                }
            })
    }
}
