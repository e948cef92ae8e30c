package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.Observable

internal class PayUseCase(private val fortRepository: FortRepository) : UseCase<SdkRequest, Observable<Result>> {

    override fun execute(request: SdkRequest): Observable<Result> {
        // The whole request goes to processData. Responses become Result.Success, the onErrorReturn argument
        // becomes Result.Failure, and Result.Loading is passed to startWith.
        return fortRepository.processData(request)
            .map<Result> {
                Result.Success(
                    it
                )
            }
            .onErrorReturn { Result.Failure(it) }
            .startWith(Result.Loading)
    }
}
