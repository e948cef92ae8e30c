package net.fendevik.prime.domain.usecases

import androidx.compose.ui.c
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.prime.domain.model.PrimePlanPartner

class GetPrimePartnersUseCase(private val apiService: PrimeApi) {


    private val partners = listOf(c.a.e(), c.a.c(), c.a.b(), c.a.d(),c.a.m(), c.a.n(),c.a.o())
    suspend operator fun invoke(planId: Int): Flow<Outcome<List<PrimePlanPartner>?>> = flow {
        emit(Outcome.Empty)

        // Asks for 20 partners for this planId and AppConfig.dialingPrefix.
        when(val result = apiService.getPlanPartners(AppConfig.dialingPrefix, planId, 20 ).toResult()){
            is Outcome.Success -> {
                // Each partner's logo gets a random pick from partners, so results can differ
                // between calls. Null data or partners gives an empty list.
                val partnersList = result.data?.toDomain()?.planPartners?.mapNotNull { it.toLogo(partners.random()) } ?: emptyList()
                emit(Outcome.Success(partnersList))
            }
            is Outcome.Failure, is Outcome.Empty -> emit(result)
        }

    }.catchMappingErrors()
}
