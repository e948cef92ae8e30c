/*
 * Builds a cold flow that emits Outcome.Empty and then the converted result of posting the given
 * product ids to LoyaltyApi; the request runs only when the flow is collected.
 */
package net.fendevik.loyalityprogram.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi
import net.fendevik.loyalityprogram.data.remote.model.request.LoyaltyOffersForItemsReq
import net.fendevik.loyalityprogram.data.remote.model.request.OfferItemId

class GetLoyaltyOffersForItemsUseCase(
    private val apiService: LoyaltyApi
) {
    suspend operator fun invoke(products: List<String>) = flow {
        // Emitted before the request so collectors can show loading; LoyaltyProgramViewModel maps
        // it to isLoading = true.
        emit(Outcome.Empty)

        // Each product string becomes one OfferItemId, keeping list order.
        val response = apiService.postOffersForItems(
            LoyaltyOffersForItemsReq(products.map { OfferItemId(it) })
        ).toResult()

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
