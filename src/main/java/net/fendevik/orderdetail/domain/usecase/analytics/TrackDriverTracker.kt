/*
 * Logs the track-driver pressed event with the order id under the key "orderId". This key is lower
 * camel case, unlike the "Order Id" key the favourite event uses for the same value.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class TrackDriverTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackDriverPressed(orderId: String) {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.TRACK_DRIVER_PRESSED,
                params = hashMapOf("orderId" to orderId)
            )
        )
    }
}
