package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class DeliverLaterSelectedUseCase(private val mAnalytics: AnalyticsTracker) {

    /**
     * Each call logs a separate event, so repeated taps are all recorded.
     */
    fun trackDeliverLaterSelected() {

        // Sends a parameterless DELIVER_LATER_SELECTED event to the injected analytics tracker.
        mAnalytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.DELIVER_LATER_SELECTED,
            )
        )
    }
}
