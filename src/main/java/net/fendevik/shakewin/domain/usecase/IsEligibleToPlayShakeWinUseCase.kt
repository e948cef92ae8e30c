/*
 * Asks MainApi whether a phone number may play shake-win, sending the number with
 * AppConfig.dialingPrefix, and streams the answer as Outcome values through catchMappingErrors.
 */
package net.fendevik.shakewin.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.shakewin.domain.model.IsEligibleToPlayShakeWinResponse

class IsEligibleToPlayShakeWinUseCase(private val apiServices: MainApi) {
    suspend fun checkEligibility(
        phoneNumber: String
    ): Flow<Outcome<IsEligibleToPlayShakeWinResponse>> = catchMappingErrors(
        flow {
            // Collectors see Empty before the eligibility request is made, and get two emissions
            // in all when the call and the mapping do not throw.
            emit(Outcome.Empty)

            val response = apiServices.checkShakeWinEligibility(phoneNumber, AppConfig.dialingPrefix)

            emit(
                response.toResult().let { result ->
                    when (result) {
                        is Outcome.Success -> Outcome.Success(result.data.toDomain())
                        is Outcome.Failure -> result
                        is Outcome.Empty -> result
                    }
                }
            )

        }
    )
}
