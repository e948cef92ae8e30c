/*
 * Logs the report-missing-items pressed event through the injected tracker. The event carries only
 * its name, and each call sends exactly one event.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ReportMissingItemsTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackReportMissingItemsPressed() {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.REPORT_MISSING_ITEMS_PRESSED
            )
        )
    }
}
