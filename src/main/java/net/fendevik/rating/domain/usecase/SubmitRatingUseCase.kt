package net.fendevik.rating.domain.usecase

import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.rating.data.model.request.SubmitRating


internal class SubmitRatingUseCase(private val apiService: OrderRatingApi) {
    /**
     * A cold flow: the rating is submitted only when collected, once per collector, after Empty (loading)
     * is emitted.
     */
    suspend operator fun invoke(rating: SubmitRating) = flow<Outcome<SubmitRating>> {
        emit(Outcome.Empty)
        val response = apiService.submitRating(rating)
        emit(response.toResult())
    }
}
