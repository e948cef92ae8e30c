package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.prime.domain.model.DomainGiftPlan

class GetGiftPlansUseCase(
    private val apiService: PrimeApi,
) {
    operator fun invoke(): Flow<Outcome<List<DomainGiftPlan>>> {
        return flow<Outcome<List<DomainGiftPlan>>> {
            emit(Outcome.Empty)
            apiService.getGiftPlans(AppConfig.dialingPrefix).toResult()
                .run {
                    // Unlike the plan use case, an empty list is still emitted as Success, and
                    // data is mapped directly with no null guard.
                    when (this) {
                        is Outcome.Success -> emit(Outcome.Success(data.map { it.toDomain() }))
                        is Outcome.Failure,
                        is Outcome.Empty -> emit(this)
                    }
                }
        }.catchMappingErrors()
    }

}
