/*
 * Turns the order type the user picked into its own event key and logs a parameterless analytics
 * event.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.restaurants.domain.model.OrderTypes

class OrderTypeSelectedAnalytics(private val analytics: AnalyticsTracker) {
    
    fun trackOrderTypeSelected(orderTypes: OrderTypes) {
        // This `when` is used as an expression and has no else branch, so a new OrderTypes member
        // will not compile until it is mapped here. ScheduleLater is reported as
        // DELIVER_LATER_SELECTED.
        val eventKey = when (orderTypes) {
            OrderTypes.DeliverNow -> EventKey.DELIVER_NOW_SELECTED
            OrderTypes.ScheduleLater -> EventKey.DELIVER_LATER_SELECTED
            OrderTypes.Pickup -> EventKey.PICKUP_SELECTED
            OrderTypes.TableReservation -> EventKey.TABLE_RESERVATION_SELECTED
        }
        
        val event = AnalyticsEvent(eventKey)
        analytics.logEvent(event)
    }
}
