package net.fendevik.rating.domain.usecase

import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.rating.data.model.request.SubmitRating

import retrofit2.Response

internal class SubmitRatingUseCase(private val apiService: OrderRatingApi) {
    /**
     * A cold flow: the rating is submitted only when collected, once per collector, after Loading
     * is emitted.
     */
    suspend operator fun invoke(rating: SubmitRating) = flow<Outcome<Response<Any>>> {
        emit(Outcome.Empty)
        val response = apiService.submitRating(rating)
        emit(response.toResult())
    }
}
