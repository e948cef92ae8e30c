/*
 * Builds the order types offered to the user. DeliverNow and ScheduleLater come first, in that
 * order, and TableReservation follows only when the session has a user.
 */
package net.fendevik.restaurants.domain.usecase

import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.restaurants.domain.model.OrderTypes

class OrderTypesUseCase(
    private val session: SessionV2,
) {

    fun getOrderTypes(): List<OrderTypes> {
        val orderTypes = mutableListOf<OrderTypes>()

        orderTypes.add(OrderTypes.DeliverNow)
        orderTypes.add(OrderTypes.ScheduleLater)

        if (session.hasUser()) {
            orderTypes.add(OrderTypes.TableReservation)
        }

        // Returns a read-only copy, so callers cannot change the working list.
        return orderTypes.toList()
    }
}
