package com.lannotix.fortpaymentsdk.domain.usecase.stc

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase
import io.reactivex.j

internal class GetCustomerAccountUseCase(private val fortRepository: StcRepository) : UseCase<SdkRequest, j<Result>> {

    /**
     * Same chain as GenerateOtpUseCase: values map to Result.Success, q and e wrap their argument
     * in Result.Failure.
     */
    override fun execute(request: SdkRequest): j<Result> {
        return fortRepository.getCustomerAccount(request)
                .n { Result.Success(it) }
                .q { Result.Failure(it) }
                .e { Result.Failure(it) }
                .t(Result.Loading)
    }
}
