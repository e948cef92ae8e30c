/*
 * Wraps one credit transfer call in a cold Flow that first emits Outcome.Empty, then the mapped
 * API result; catchMappingErrors wraps the whole flow.
 */
package net.fendevik.wallet.sendcredit.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.wallet.sendcredit.data.request.SendCreditRequest

class SendCreditUseCase(private val apiService: AuthApiService) {

    suspend fun send(request: SendCreditRequest) = catchMappingErrors(
        flow {
            emit(Outcome.Empty)
            // Runs each time the flow is collected, not when send is called.
            val response = apiService.transferCredit(request)
            emit(response.toResult())
        }
    )
}
