package net.fendevik.wallet.qitaf.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.ApiService
import net.fendevik.core.shareddata.remote.asNetworkFlow
import net.fendevik.core.shareddata.remote.toResource
import net.fendevik.core.shareddomain.AppError
import net.fendevik.core.shareddomain.Resource
import net.fendevik.wallet.qitaf.data.request.RedeemPointsRequest
import net.fendevik.wallet.qitaf.domain.model.QitafOtpModel

class SendRedeemPointsQitafUsecase(private val apiService: ApiService) {

    suspend operator fun invoke(data: RedeemPointsRequest): Flow<Resource<QitafOtpModel, AppError>> {
        return flow<Resource<QitafOtpModel, AppError>> {
            // Loading goes out before the request, so collectors see it before any network wait.
            emit(Resource.Loading)
            val response = apiService.redeemQitafPoints(data).toResource()
            val result: Resource<QitafOtpModel, AppError> = when (response) {
                is Resource.Success -> Resource.Success(response.data.toDomain())
                is Resource.Error -> response
                is Resource.Loading -> response
            }
            emit(result)
        }.asNetworkFlow()
    }

}
