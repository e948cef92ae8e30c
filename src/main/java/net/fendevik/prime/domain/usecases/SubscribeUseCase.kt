/*
 * Starts a new Prime subscription for a plan and reports progress as a flow of Outcome values,
 * ending in the payment URL on success.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.prime.data.dto.SubscriptionDetails

class SubscribeUseCase(
    private val apiService: PrimeApi
) {
    suspend fun subscribe(
        planId: String
    ): Flow<Outcome<String>> = flow {
        emit(Outcome.Empty)
        // Every call sends subscriptionMode "NEW"; planId is passed as given, unchecked.
        val response =
            apiService.subscribe(SubscriptionDetails(planId = planId, subscriptionMode = "NEW"))
                .toResult()
        // On Success only the paymentUrl of the mapped domain model is kept; Failure and Empty
        // pass through unchanged, and catchMappingErrors wraps the whole flow.
        when (response) {
            is Outcome.Success ->
                emit(Outcome.Success(response.data.toDomain().paymentUrl))
            is Outcome.Failure -> emit(response)
            is Outcome.Empty -> emit(response)
        }
    }.catchMappingErrors()
}
