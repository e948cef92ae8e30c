package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.StringResult
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.Observable

internal class ValidateCardNumberUseCase(private val fortRepository: FortRepository) :
    UseCase<SdkRequest, Observable<StringResult>> {

    /**
     * Yields StringResult rather than Result because validateCardNumber gives Observable<String>, not
     * SdkResponse. The Success, Failure and Loading mapping matches the other use cases.
     */
    override fun execute(request: SdkRequest): Observable<StringResult> {
        return fortRepository.validateCardNumber(request)
            .map<StringResult> {
                StringResult.Success(
                    it
                )
            }
            .onErrorReturn { StringResult.Failure(it) }
            .startWith(StringResult.Loading)
    }
}
