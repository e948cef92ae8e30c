/*
 * Fetches add-card information for a division from the remote API and returns it as a flow of
 * Outcome values. When the flow is collected it emits Empty first, then the mapped domain result
 * on success. On failure or an empty result it emits what it received unchanged.
 * catchMappingErrors wraps the whole flow.
 */
package net.fendevik.core.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.payment.data.dto.AddCardResponseDto
import net.fendevik.core.payment.domain.model.AddCardResult
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class AddCardUseCase(private val apiService: MainApi) {

    suspend operator fun invoke(division: Division): Flow<Outcome<AddCardResult>> {
        return catchMappingErrors(
            flow {
                emit(Outcome.Empty)
                // The flow is cold, so this request and the AppConfig country code read happen on
                // each collection, not when invoke is called.
                val response = apiService.getAddCardInfo(
                    countryCode = AppConfig.countryCode,
                    division = division.divisionName,
                )
                when (val result = response.toResult()) {
                    is Outcome.Success -> {
                        val data: AddCardResponseDto = result.data
                        // Only the success branch maps the DTO to the domain model.
                        val addCardResult = data.toDomain()
                        emit(Outcome.Success(addCardResult))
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
