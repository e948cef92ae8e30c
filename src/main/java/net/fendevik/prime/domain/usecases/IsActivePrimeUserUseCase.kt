/*
 * Checks whether the signed-in user has an active subscription by asking for the status of the
 * session's user id. It emits Outcome.Empty, then either a Boolean success or the call's failure
 * unchanged.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2

class IsActivePrimeUserUseCase(private val apiService: PrimeApi,private val session: SessionV2) {
    suspend operator fun invoke() = flow {
        emit(Outcome.Empty)
        when(val result = apiService.getActiveSubscriptionStatus( session.getUserId()).toResult()){
            is Outcome.Success -> {
                // Only the isSubscribed flag of the mapped status reaches collectors, and the
                // other fields are discarded.
                emit(Outcome.Success(result.data.toDomain().isSubscribed))
            }
            is Outcome.Failure, is Outcome.Empty -> {
                emit(result)
            }
        }
    }.catchMappingErrors()
}
