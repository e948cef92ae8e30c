package net.fendevik.wallet.qitaf.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.ApiService
import net.fendevik.core.shareddata.remote.asNetworkFlow
import net.fendevik.core.shareddata.remote.toResource
import net.fendevik.core.shareddomain.AppError
import net.fendevik.core.shareddomain.Resource
import net.fendevik.wallet.qitaf.data.request.QitafOtpRequest
import net.fendevik.wallet.qitaf.domain.model.QitafOtpModel

class SendQitafOtpUsecase(private val apiService: ApiService) {

    /**
     * Not declared operator, so callers must call invoke(otp) by name.
     */
    suspend fun invoke(otp: String): Flow<Resource<QitafOtpModel, AppError>> {
        return flow<Resource<QitafOtpModel, AppError>> {
            emit(Resource.Loading)
            // Drop the first three characters before sending
            val otpValue = if (otp.length >= 3) otp.substring(3) else otp
            // For example "12345678" is sent as "45678"; input shorter than three characters is
            // sent unchanged.
            val response = apiService.sendQitafOtp(
                QitafOtpRequest(otp = otpValue)
            ).toResource()
            // Only Success is mapped to the domain model; Error and Loading pass through as is.
            val result: Resource<QitafOtpModel, AppError> = when (response) {
                is Resource.Success -> Resource.Success(response.data.toDomain())
                is Resource.Error -> response
                is Resource.Loading -> response
            }
            emit(result)
        }.asNetworkFlow()

    }
}
