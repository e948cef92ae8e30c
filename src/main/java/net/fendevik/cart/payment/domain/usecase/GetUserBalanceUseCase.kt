/*
 * Loads the payment balance for a country and identifier, mapping a Success through toUserBalance
 * and forwarding Failure or Empty, inside catchMappingErrors. Unlike the cart summary and wallet
 * flows, it emits nothing before the request.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.model.CartPaymentDetails
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig

class GetUserBalanceUseCase(private val apiService: MainApi) {
    /**
     * Default arguments are evaluated per call, so omitting countryCode reads
     * AppConfig.countryCode at call time; userID defaults to an empty string.
     */
    suspend operator fun invoke(
        userID: String = "",
        countryCode: String = AppConfig.countryCode
    ): Flow<Outcome<CartPaymentDetails>> {
        return flow {
            // The userID argument is sent as the restaurantId parameter.
            val balanceResponse = apiService.getUserBalance(countryCode, restaurantId = userID)
            val result = balanceResponse.toResult()
            when (result) {
                is Outcome.Success -> {
                    val data = result.data.toUserBalance()
                    emit(Outcome.Success(data))
                }

                is Outcome.Failure -> emit(result)
                is Outcome.Empty -> emit(Outcome.Empty)
            }
        }.catchMappingErrors()
    }
}
