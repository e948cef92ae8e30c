/*
 * Fetches shake-win instructions from MainApi for AppConfig.dialingPrefix and exposes them as a
 * Flow of Outcome values wrapped by catchMappingErrors. The flow block runs on collection: it
 * emits Outcome.Empty, calls the API, then emits the mapped result.
 */
package net.fendevik.shakewin.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.shakewin.domain.model.ShakeWinInstructionResponse

class GetShakeWinInstructionsUseCase(private val apiService: MainApi) {
    suspend fun fetchInstructions(
    ): Flow<Outcome<ShakeWinInstructionResponse>> = catchMappingErrors(
        flow {
            emit(Outcome.Empty)

            val response = apiService.getShakeWinInstructions(AppConfig.dialingPrefix)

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
