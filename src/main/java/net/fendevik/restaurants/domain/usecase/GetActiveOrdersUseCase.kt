/*
 * Builds a flow that first emits Outcome.Empty, then, only when the session has a user, emits the
 * result of fetching the customer's orders.
 */
package net.fendevik.restaurants.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2

class GetActiveOrdersUseCase(

    private val fendevikApiV2: OrderRatingApi,
    private val session: SessionV2
) {
    suspend operator fun invoke(
    ): Flow<Outcome<*>> = flow {
        emit(Outcome.Empty)
        // Without a user the flow ends after the Empty emission, so collectors see only that one
        // value.
        if (!session.hasUser())
            return@flow
        emit(
            fendevikApiV2.getCustomerOrders()
                .toResult()
        )
    }
}
