package com.lannotix.fortpaymentsdk.domain.usecase.stc

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase
import io.reactivex.Observable

internal class StcPurchaseUseCase(private val fortRepository: StcRepository) : UseCase<SdkRequest, Observable<Result>> {

    override fun execute(request: SdkRequest): Observable<Result> {
        // Unlike the OTP and account use cases, this chain has no doOnError step, so only onErrorReturn produces
        // Result.Failure.
        return fortRepository.stcPurchase(request)
                .map<Result> { Result.Success(it) }
                .onErrorReturn { Result.Failure(it)}
                .startWith(Result.Loading)
    }
}
