package com.lannotix.fortpaymentsdk.domain.usecase.stc

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase
import io.reactivex.Observable

internal class GenerateOtpUseCase(private val fortRepository: StcRepository) : UseCase<SdkRequest, Observable<Result>> {

    /**
     * Values become Result.Success; the onErrorReturn and doOnError lambdas both wrap their argument in
     * Result.Failure, and startWith receives Result.Loading.
     */
    override fun execute(request: SdkRequest): Observable<Result> {
        return fortRepository.generateOtp(request)
                .map<Result> { Result.Success(it) }
                .onErrorReturn { Result.Failure(it)}
                .doOnError { Result.Failure(it) }
                .startWith(Result.Loading)
    }
}
