package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.Observable

internal class ValidateDataUseCase(private val fortRepository: FortRepository) : UseCase<SdkRequest, Observable<Result>> {

    override fun execute(request: SdkRequest): Observable<Result> {
        // The explicit map<Result> types the mapped values as Result, not Result.Success, so onErrorReturn and startWith
        // can accept Failure and Loading.
        return fortRepository.validateData(request)
            .map<Result> {
                Result.Success(
                    it
                )
            }
            .onErrorReturn { Result.Failure(it) }
            .startWith(Result.Loading)
    }
}
