package com.lannotix.fortpaymentsdk.domain.usecase.stc

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase
import io.reactivex.j

internal class GenerateOtpUseCase(private val fortRepository: StcRepository) : UseCase<SdkRequest, j<Result>> {

    /**
     * Values become Result.Success; the q and e lambdas both wrap their argument in
     * Result.Failure, and t receives Result.Loading.
     */
    override fun execute(request: SdkRequest): j<Result> {
        return fortRepository.generateOtp(request)
                .n { Result.Success(it) }
                .q { Result.Failure(it)}
                .e { Result.Failure(it) }
                .t(Result.Loading)
    }
}
