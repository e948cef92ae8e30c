/*
 * Fetches points for the current session's user as a Flow that emits Empty first and then exactly
 * one result.
 */
package net.fendevik.sidemenu.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi
import net.fendevik.sidemenu.domain.model.LoyaltyPoints

class GetLoyaltyPointsUseCase(
    private val apiService: LoyaltyApi,
    private val session: SessionV2
) {

    suspend fun invoke(): Flow<Outcome<LoyaltyPoints>> = flow {
        // Emitted before the request is made, so collectors get a value while the call runs.
        emit(Outcome.Empty)
        val result = apiService.getPoints(session.getUserId()).toResult()
        // Only Success is mapped to the domain model, while Failure and Empty pass through
        // unchanged.
        emit(when (result) {
            is Outcome.Success -> Outcome.Success(result.data.toDomain())
            is Outcome.Failure -> result
            is Outcome.Empty -> result
        })
    }
}
