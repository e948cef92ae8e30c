/*
 * Turns the repository's customer account lookup into a stream of Result states, where each value
 * becomes Success and an upstream error ends the stream with one Failure value rather than an
 * error signal.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase
import io.reactivex.Observable

internal class GetCustomerAccountUseCase(private val fortRepository: StcRepository) : UseCase<SdkRequest, Observable<Result>> {

    /**
     * Same chain as GenerateOtpUseCase: values map to Result.Success, onErrorReturn and doOnError wrap their argument
     * in Result.Failure.
     */
    override fun execute(request: SdkRequest): Observable<Result> {
        // Because startWith comes last, Loading is emitted before the repository source is
        // subscribed, so it arrives even if that source fails at once.
        return fortRepository.getCustomerAccount(request)
                .map<Result> { Result.Success(it) }
                .onErrorReturn { Result.Failure(it) }
                .doOnError { Result.Failure(it) }
                .startWith(Result.Loading)
    }
}
