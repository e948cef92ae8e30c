/*
 * Downloads an invoice from the given endpoint as a cold flow that emits Outcome.Empty first and
 * then the converted response, sending the session's JWT as a bearer token with each call.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.prime.data.InvoiceApi

class GetNewPrimeInvoiceUseCase(
    private val apiService: InvoiceApi,
    private val session: SessionV2
) {

    suspend operator fun invoke(endpoint: String) =
        flow {
            emit(Outcome.Empty)
            val response = apiService.downloadInvoice("Bearer ${session.getJwtTokenString()}", endpoint)
            emit(response.toResult())
        }.catchMappingErrors()
}
