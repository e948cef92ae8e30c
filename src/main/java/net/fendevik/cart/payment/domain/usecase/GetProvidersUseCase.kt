/*
 * Fetches payment providers for an order amount as a cold flow. Each collection calls
 * getPointsEarnings and converts the response with toResult. A Success payload is mapped through
 * toProviders, while Failure and Empty are forwarded unchanged. The whole flow is wrapped in
 * catchMappingErrors.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.model.ProvidersList
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetProvidersUseCase(private val apiService: MainApi){
    suspend operator fun invoke(amount: Double): Flow<Outcome<ProvidersList>> {
        return flow {
            val response = apiService.getPointsEarnings(amount)
            val result = response.toResult()
            when (result) {
                is Outcome.Success -> {
                    // Only the success branch is transformed; the other outcomes keep their
                    // original type.
                    val providers = result.data.toProviders()
                    emit((Outcome.Success(providers)))
                }
                is Outcome.Failure -> emit(result)
                is Outcome.Empty -> emit((Outcome.Empty))
            }
        }.catchMappingErrors()
    }

}
