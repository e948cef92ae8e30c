package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.j

internal class ValidateDataUseCase(private val fortRepository: FortRepository) : UseCase<SdkRequest, j<Result>> {

    override fun execute(request: SdkRequest): j<Result> {
        // The explicit n<Result> types the mapped values as Result, not Result.Success, so q and t
        // can accept Failure and Loading.
        return fortRepository.validateData(request)
            .n<Result> {
                Result.Success(
                    it
                )
            }
            .q { Result.Failure(it) }
            .t(Result.Loading)
    }
}
