/*
 * Pays for an order from the wallet. The flow emits Outcome.Empty, calls payWithWallet once, and
 * emits the result converted by toDefaultResult, which carries no data on success. Exceptions go
 * through catchMappingErrors.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toDefaultResult
import net.fendevik.core.shareddomain.Outcome

internal class PayWithWalletUseCase(
    private val apiService: AuthApiService,
) {
    operator fun invoke(orderId: String): Flow<Outcome<Unit>> = flow {
        emit(Outcome.Empty)

        val networkOutcome = apiService.payWithWallet(orderId)
        emit(networkOutcome.toDefaultResult())
    }.catchMappingErrors()
}
