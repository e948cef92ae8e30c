/*
 * Exposes the prime gift invoice request as a cold flow that first emits Empty and then the mapped
 * outcome of getPrimeGiftInvoices.
 */
package net.fendevik.primegift.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.primegift.domain.model.UserPrimeGiftInvoice

class GetPrimeGiftInvoicesUseCase(
    private val apiService: PrimeApi
) {
    suspend fun getPrimeGiftInvoices(): Flow<Outcome<UserPrimeGiftInvoice>> =
        flow<Outcome<UserPrimeGiftInvoice>> {
            emit(Outcome.Empty)

            val result = when (val response = apiService.getPrimeGiftInvoices().toResult()) {
                is Outcome.Success -> Outcome.Success(response.data.toDomain())
                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
            emit(result)
        }.catchMappingErrors()
}
