/*
 * Logs one analytics event whenever an order's favourite flag changes. The event key is picked
 * from the new flag, added or removed. Both events carry the order id and the user id, which is
 * read from the session on every call rather than kept at construction.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.analytics.AnalyticsTracker

class FavouriteOrderTracker(
    private val analytics: AnalyticsTracker,
    private val session: SessionV2
) {
    fun trackFavouriteChanged(orderId: String, isFavourite: Boolean) {
        analytics.logEvent(
            AnalyticsEvent(
                name = when (isFavourite) {
                    true -> EventKey.ORDER_ADDED_TO_FAVOURITE
                    false -> EventKey.ORDER_REMOVED_FROM_FAVOURITE
                },
                params = hashMapOf(
                    "Order Id" to orderId,
                    "User Id" to session.getUserId()
                )
            )
        )
    }
}
