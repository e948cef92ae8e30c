/*
 * Redeems Qitaf points as a cold Flow that emits Outcome.Empty and then the converted reply of
 * MainApi.redeemQitafPoints, mapping only Success to QitafOtpModel. The whole flow is wrapped by
 * catchMappingErrors.
 */
package net.fendevik.wallet.qitaf.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.wallet.qitaf.data.request.RedeemPointsRequest
import net.fendevik.wallet.qitaf.domain.model.QitafOtpModel

class SendRedeemPointsQitafUsecase(private val apiService: MainApi) {

    /**
     * As an operator, this lets callers write usecase(request). The request reaches the API
     * unchanged, and nothing runs until collection.
     */
    suspend operator fun invoke(data: RedeemPointsRequest): Flow<Outcome<QitafOtpModel>> {
        return flow<Outcome<QitafOtpModel>> {
            emit(Outcome.Empty)
            val response = apiService.redeemQitafPoints(data).toResult()
            // Failure and Empty are re-emitted as they are.
            val result: Outcome<QitafOtpModel> = when (response) {
                is Outcome.Success -> Outcome.Success(response.data.toDomain())
                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
            emit(result)
        }.catchMappingErrors()
    }

}
