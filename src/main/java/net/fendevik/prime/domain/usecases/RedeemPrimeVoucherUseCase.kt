/*
 * Redeems a Prime voucher through the API and reports progress as a flow of Outcome values: Empty
 * first, then the result converted by toResult, with Success data mapped to the domain model and
 * catchMappingErrors applied to the whole flow.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.prime.domain.model.DomainRedeemPrimeVoucher

class RedeemPrimeVoucherUseCase(
    private val apiService: PrimeApi
) {

    suspend fun redeem(
        voucher: String
    ): Flow<Outcome<DomainRedeemPrimeVoucher>> = flow {
        // Collectors see Empty before the network call starts.
        emit(Outcome.Empty)
        val response =
            apiService.redeemPrimeVoucher(AppConfig.dialingPrefix, voucher).toResult()
        when (response) {
            is Outcome.Success ->
                emit(Outcome.Success(response.data.toDomain()))
            is Outcome.Failure -> emit(response)
            is Outcome.Empty -> emit(response)
        }
    }.catchMappingErrors()
}
