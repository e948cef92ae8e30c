package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.StringResult
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.j

internal class ValidateCardNumberUseCase(private val fortRepository: FortRepository) :
    UseCase<SdkRequest, j<StringResult>> {

    /**
     * Yields StringResult rather than Result because validateCardNumber gives j<String>, not
     * SdkResponse. The Success, Failure and Loading mapping matches the other use cases.
     */
    override fun execute(request: SdkRequest): j<StringResult> {
        return fortRepository.validateCardNumber(request)
            .n<StringResult> {
                StringResult.Success(
                    it
                )
            }
            .q { StringResult.Failure(it) }
            .t(StringResult.Loading)
    }
}
