package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.j

internal class PayUseCase(private val fortRepository: FortRepository) : UseCase<SdkRequest, j<Result>> {

    override fun execute(request: SdkRequest): j<Result> {
        // The whole request goes to processData. Responses become Result.Success, the q argument
        // becomes Result.Failure, and Result.Loading is passed to t.
        return fortRepository.processData(request)
            .n<Result> {
                Result.Success(
                    it
                )
            }
            .q { Result.Failure(it) }
            .t(Result.Loading)
    }
}
