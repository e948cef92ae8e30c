package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.ThreeDsRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.Observable

internal class CompleteThreeDsUseCase(private val fortRepository: FortRepository) :
    UseCase<ThreeDsRequest, Observable<Result>> {

    /**
     * Only sdkToken and responseToken reach the repository. Each response becomes Result.Success,
     * the onErrorReturn argument becomes Result.Failure, and Result.Loading is passed to startWith.
     */
    override fun execute(request: ThreeDsRequest): Observable<Result> {
        return fortRepository.complete3ds(request.sdkToken, request.responseToken)
            .map<Result> {
                Result.Success(
                    it
                )
            }
            .onErrorReturn { Result.Failure(it) }
            .startWith(Result.Loading)
    }
}
