/*
 * Fetches the user's wallet from a caller-supplied domain as an Outcome flow inside
 * catchMappingErrors, emitting Empty first on each collection. A Success payload is mapped with
 * the current language code. The country code is read from AppConfig when the flow is collected,
 * not when invoke is called.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.model.UserWalletResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.LocaleUtil

class GetUserWalletUseCase(private val apiService: MainApi, private val localeUtil: LocaleUtil){
    suspend operator fun invoke(walletDomain: String, token: String): Flow<Outcome<UserWalletResponse>> {
        return  flow {
            emit(Outcome.Empty)
            val countryCode = AppConfig.countryCode
            // Plain concatenation adds no separators, so walletDomain must end with a slash and
            // token lands right after the endpoint's '?'. For example, domain 'd/' and token
            // 'id=7' give 'd/wallet/api/v1/Wallets?id=7'.
            val url = "${walletDomain}${WALLET_ENDPOINT}${token}"
            val response = apiService.getUserWallet(countryCode, url = url)
            val result = response.toResult()
            when (result) {
                is Outcome.Success -> {
                    val data = result.data.toUserWalletResponse(localeUtil.getLanguageCode())
                    emit(Outcome.Success(data))
                }
                is Outcome.Failure -> emit(result)
                is Outcome.Empty -> emit(Outcome.Empty)
            }
        }.catchMappingErrors()
    }

    companion object{
        private const val WALLET_ENDPOINT: String = "wallet/api/v1/Wallets?"
     }
}
