/*
 * Loads a plan's benefits and, for each benefit flagged withPartners, fetches a page of partners
 * and attaches their logos and count to that benefit before anything is emitted. Collectors see
 * Outcome.Empty, then either the full benefit list or the benefits call's own failure. No list is
 * emitted until every partner call has finished.
 */
package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.prime.domain.model.PrimePlanBenefit

class GetPlanBenefitsUseCase(private val apiService: PrimeApi){
    operator fun invoke(planId: Int): Flow<Outcome<List<PrimePlanBenefit>>> =
        flow {
            emit(Outcome.Empty)
            apiService.getPlanBenefits(planId).toResult().let { result ->
                when(result){
                    is Outcome.Success -> {
                        val planBenefits = result.data.mapNotNull {
                            val benefitResult = it.toDomain()
                            if(benefitResult!=null){
                                if(benefitResult.withPartners){
                                    // The same request, the first 10 partners for the dialing
                                    // prefix, is sent once for each benefit with partners, and it
                                    // does not depend on the benefit or on planId.
                                    when(val partnerResult = apiService.getPlanPartners(AppConfig.dialingPrefix, pageSize = 10).toResult()){
                                        is Outcome.Success -> {
                                            val planPartnersResponse = partnerResult.data?.toDomain()
                                            benefitResult.partners = planPartnersResponse?.planPartners?.mapNotNull {
                                                it.toLogo()
                                            }?: emptyList()
                                            // Fallback count when the response has no partner data
                                            benefitResult.partnersCount = planPartnersResponse?.partnersCount ?: if(AppConfig.countryCode == "SA") 99 else 50
                                            Outcome.Success(benefitResult)
                                        }
                                        is Outcome.Failure, is Outcome.Empty -> Unit
                                    }
                                }
                            }
                            // When the partner call fails or is empty, the benefit is still kept,
                            // with its partner fields left unchanged.
                            benefitResult
                        }
                        emit(Outcome.Success(planBenefits))
                    }
                    is Outcome.Failure, is Outcome.Empty -> emit(result)
                }
            }
        }.catchMappingErrors()
}
