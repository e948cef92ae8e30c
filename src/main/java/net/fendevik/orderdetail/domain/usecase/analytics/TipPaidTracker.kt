/*
 * Logs the tip-paid event with the paid option's id under "OptionId". This is the same key the
 * selected and unselected tip events in this package use. The id is not checked before sending.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class TipPaidTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackTipPaid(optionId: Int) {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.TIP_PAID,
                params = hashMapOf("OptionId" to optionId)
            )
        )
    }
}
