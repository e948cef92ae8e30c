/*
 * Fetches one page of up to 20 plan partners and turns each into a logo placed at a randomly
 * chosen alignment. It emits Outcome.Empty first, then either the logo list or the call's failure
 * unchanged.
 */
package net.fendevik.prime.domain.usecases

import androidx.compose.ui.Alignment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.prime.domain.model.PrimePlanPartner

class GetPrimePartnersUseCase(private val apiService: PrimeApi) {


    /**
     * Candidate placements for partner logos, picked at random, so a reload can place the same
     * partner differently.
     */
    private val partners = listOf(Alignment.Center, Alignment.BottomEnd, Alignment.BottomCenter, Alignment.BottomStart,Alignment.TopCenter, Alignment.TopEnd,Alignment.TopStart)
    suspend operator fun invoke(planId: Int): Flow<Outcome<List<PrimePlanPartner>?>> = flow {
        emit(Outcome.Empty)

        // Asks for page planId (the paginator passes its page key) of 20 partners for AppConfig.dialingPrefix.
        when(val result = apiService.getPlanPartners(AppConfig.dialingPrefix, planId, 20 ).toResult()){
            is Outcome.Success -> {
                // Partners whose toLogo returns null are dropped, and a null body, domain model or
                // partner list gives an empty list rather than null.
                val partnersList = result.data?.toDomain()?.planPartners?.mapNotNull { it.toLogo(partners.random()) } ?: emptyList()
                emit(Outcome.Success(partnersList))
            }
            is Outcome.Failure, is Outcome.Empty -> emit(result)
        }

    }.catchMappingErrors()
}
