package net.fendevik.rating.domain.usecase

import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.rating.data.model.response.OrderNotRatedResponse


internal class OrderNotRatedUseCase(private val apiService: OrderRatingApi) {
    /**
     * A cold flow: each collection emits Empty (loading), then sends a fresh request and emits its result.
     */
    suspend operator fun invoke() = flow<Outcome<List<OrderNotRatedResponse>>> {
        emit(Outcome.Empty)
        emit(apiService.getNotRatedOrders().toResult())
    }
}
