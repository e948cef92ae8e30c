/*
 * Builds a cold flow that emits Outcome.Empty, calls getOffers when collected, then emits Success
 * with data converted by toLoyaltyOffersResponse, or passes Failure and Empty outcomes through
 * unchanged.
 */
package net.fendevik.loyalityprogram.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi

class GetLoyaltyOffersUseCase(
    private val apiService: LoyaltyApi
) {
    suspend operator fun invoke() = flow {
        emit(Outcome.Empty)

        val response = apiService.getOffers().toResult()

        emit(
            when (response) {
                is Outcome.Success -> {
                    Outcome.Success(response.data.toLoyaltyOffersResponse())
                }

                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
        )
    }
}
