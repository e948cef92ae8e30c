/*
 * Redeems one game reward by id for the configured country. It returns a cold flow that emits
 * Outcome.Empty, then the mapped response or the unchanged Failure or Empty from toResult, all
 * wrapped by catchMappingErrors.
 */
package net.fendevik.nationalday.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class RedeemGiftUseCase(private val apiService: MainApi) {

    suspend operator fun invoke(rewardId: Int) = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // The Int id is sent as its decimal string, so 42 becomes "42" and -7 becomes "-7".
            val response = apiService.redeemGameReward(
                rewardId = rewardId.toString(),
                countryCode = AppConfig.countryCode)
            val result = when (val outcome = response.toResult()) {
                is Outcome.Success -> Outcome.Success(outcome.data.toDomain())
                is Outcome.Failure, is Outcome.Empty -> outcome
            }
            emit(result)
        }
    )
}
