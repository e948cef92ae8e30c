/*
 * Like SendCreditUseCase, but calls MainApi.transferWallet and maps the response with error texts
 * in a language chosen from the current locale.
 */
package net.fendevik.wallet.sendcredit.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil
import net.fendevik.wallet.sendcredit.data.request.WalletTransferRequest

class WalletTransferUseCase(
    private val apiService: MainApi,
    private val localeUtil: LocaleUtil
) {

    suspend fun transfer(request: WalletTransferRequest) = catchMappingErrors(
        flow {
            // Emitted first, before the network call starts.
            emit(Outcome.Empty)
            val response = apiService.transferWallet(request)
            emit(
                response.toResult(
                    localeUtil, if (localeUtil.isArabic())
                        NetworkErrors.AR else NetworkErrors.EN
                )
            )
        }
    )
}
