/*
 * Logs a DELIVERY_LOCATION_SELECTED event through the injected analytics tracker, with the chosen
 * coordinates as its parameters.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class DeliveryLocationSelectedUseCase(private val mAnalytics: AnalyticsTracker) {

    fun trackDeliveryLocationSelected(lat: Double, lon: Double) {

        mAnalytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.DELIVERY_LOCATION_SELECTED,
                params = hashMapOf("lat" to lat, "lon" to lon)
            )
        )
    }
}
