/*
 * Loads the signed-in user's active subscription as a cold Flow. Each collection emits
 * Outcome.Empty first, then calls PrimeApi with the session user id. A success is mapped to the
 * domain model with the currency formatter, and any other outcome is passed on unchanged.
 * catchMappingErrors wraps the whole flow.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.prime.domain.model.ActivePrimeSubscriptionDetails

class GetActivePrimeSubscriptionDetailsUseCase(
    private val apiService: PrimeApi,
    private val sessionV2: SessionV2,
    private val currencyPrice: CurrencyFormatter,
) {
    operator fun invoke(): Flow<Outcome<ActivePrimeSubscriptionDetails>> {
        return flow<Outcome<ActivePrimeSubscriptionDetails>> {
            // Collectors always get Empty before the network result, so a screen can show a
            // loading state before the single request finishes.
            emit(Outcome.Empty)
            // The request runs inside the flow builder, so it is sent again each time the returned
            // Flow is collected.
            apiService.getActivePrimeSubscription(userId = sessionV2.getUserId()).toResult()
                .run {
                    when (this) {
                        is Outcome.Success -> {
                            // Prices in the domain model are formatted here through
                            // CurrencyFormatter, so the same response can come out differently
                            // under another formatter.
                            emit(Outcome.Success(data.toDomain(currencyPrice)))
                        }

                        is Outcome.Failure,
                        is Outcome.Empty -> emit(this)
                    }
                }
        }.catchMappingErrors()
    }
}
