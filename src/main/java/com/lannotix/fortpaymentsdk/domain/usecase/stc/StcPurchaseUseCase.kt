package com.lannotix.fortpaymentsdk.domain.usecase.stc

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase
import io.reactivex.j

internal class StcPurchaseUseCase(private val fortRepository: StcRepository) : UseCase<SdkRequest, j<Result>> {

    override fun execute(request: SdkRequest): j<Result> {
        // Unlike the OTP and account use cases, this chain has no e step, so only q produces
        // Result.Failure.
        return fortRepository.stcPurchase(request)
                .n { Result.Success(it) }
                .q { Result.Failure(it)}
                .t(Result.Loading)
    }
}
