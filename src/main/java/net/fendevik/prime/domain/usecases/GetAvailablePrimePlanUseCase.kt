/*
 * Fetches the plans on offer for the configured dialing prefix and turns them into domain
 * PrimePlan objects. The flow emits Empty first, then the outcome of the single request. An empty
 * or unmappable plan list is not treated as success; it becomes a Failure carrying a Validation to
 * Conflict error. Failure and Empty outcomes from the API are passed on unchanged, and
 * catchMappingErrors wraps the whole flow.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.prime.domain.model.PrimePlan

class GetAvailablePrimePlanUseCase(
    private val apiService: PrimeApi,
    private val currencyPrice: CurrencyFormatter
) {
    operator fun invoke(): Flow<Outcome<List<PrimePlan>>> {
        return flow<Outcome<List<PrimePlan>>> {
            emit(Outcome.Empty)
            // AppConfig.dialingPrefix is read each time the flow is collected, so the plans follow
            // whatever prefix is set at that moment.
            apiService.getPrimePlans(AppConfig.dialingPrefix).toResult()
                .run {
                    when (this) {
                        is Outcome.Success -> {
                            val mappedPlans = data?.mapNotNull {
                                it.toDomain(currencyPrice)
                            } ?: emptyList()

                            // Callers therefore never receive Success with an empty list; they
                            // must handle this Failure case instead.
                            if (mappedPlans.isEmpty()) {
                                // Show conflict error when plans are empty
                                val conflictError = Outcome.Failure(
                                    DomainException(
                                        errorDetails = ErrorDetails(
                                            errors = mapOf(DomainError.Validation to ApiError.Conflict)
                                        )
                                    )
                                )
                                emit(conflictError)
                            } else {
                                emit(Outcome.Success(mappedPlans))
                            }
                        }
                        is Outcome.Failure -> emit(this)
                        is Outcome.Empty -> emit(this)
                    }
                }
        }.catchMappingErrors()
    }
}
