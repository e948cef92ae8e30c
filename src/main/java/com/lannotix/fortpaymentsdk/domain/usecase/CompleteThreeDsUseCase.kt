package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.ThreeDsRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.j

internal class CompleteThreeDsUseCase(private val fortRepository: FortRepository) :
    UseCase<ThreeDsRequest, j<Result>> {

    /**
     * Only sdkToken and responseToken reach the repository. Each response becomes Result.Success,
     * the q argument becomes Result.Failure, and Result.Loading is passed to t.
     */
    override fun execute(request: ThreeDsRequest): j<Result> {
        return fortRepository.complete3ds(request.sdkToken, request.responseToken)
            .n<Result> {
                Result.Success(
                    it
                )
            }
            .q { Result.Failure(it) }
            .t(Result.Loading)
    }
}
