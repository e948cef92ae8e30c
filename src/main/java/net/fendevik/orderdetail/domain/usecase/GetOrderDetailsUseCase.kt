/*
 * Loads one order's details as a flow that emits Outcome.Empty before the request and then the
 * mapped result. A remote feature flag picks which API serves the request, a success's data is
 * converted with toOrderDetails, and exceptions thrown in the flow go through catchMappingErrors.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toDefaultResult
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil
import net.fendevik.featureFlags.FeatureFlags

class GetOrderDetailsUseCase(
    private val apiService: AddressApi,
    private val apiV3ServiceApi: MainApi,
    private val localeUtil: LocaleUtil,
){
    operator fun invoke(
        orderId: String,
        branchId: String,
    ) = flow {
        emit(Outcome.Empty)
        // With the flag off, AddressApi receives both ids. With it on, MainApi receives only
        // orderId, so branchId is unused, and the response is converted using localeUtil and
        // NetworkErrors.DETAIL.
        val networkOutcome = if (!FeatureFlags.isRemoteFeature12){
            apiService.getOrderById(orderId, branchId).toDefaultResult()
        }else{
            apiV3ServiceApi.getOrderDetails(orderId).toResult(localeUtil, NetworkErrors.DETAIL)
        }

        emit(when(networkOutcome){
            is Outcome.Success -> Outcome.Success(networkOutcome.data.toOrderDetails())
            is Outcome.Failure -> networkOutcome
            is Outcome.Empty -> networkOutcome
        })
    }.catchMappingErrors()
}
