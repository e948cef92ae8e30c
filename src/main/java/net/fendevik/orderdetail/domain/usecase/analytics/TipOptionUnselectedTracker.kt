/*
 * Logs the tip-option-unselected event with the option's id under the key "OptionId". The id is
 * sent exactly as given, so zero or a negative Int also goes through unchanged.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class TipOptionUnselectedTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackTipOptionUnselected(optionId: Int) {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.TIP_OPTION_UNSELECTED,
                params = hashMapOf("OptionId" to optionId)
            )
        )
    }
}
