/*
 * Exposes bottom bar behaviour to the UI. It offers a locale check delegated to LocaleUtil and
 * sends analytics events through an AnalyticsTracker that Koin injects lazily on first use, not
 * through the constructor.
 */
package net.fendevik.core.bottomnavbar

import androidx.lifecycle.ViewModel
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BottomBarViewModel(
    private val session: SessionV2,
    private val localeUtilV2: LocaleUtil,
) : ViewModel(),
    KoinComponent {
    private val flagAnalytics: AnalyticsTracker by inject()
    fun isLocaleV2Enabled(): Boolean = localeUtilV2.isArabic()

    fun trackBitesPressed() {
        flagAnalytics.trackEvent(
            AnalyticsEvent(EventKey.BITES_PRESSED),
        )
    }

    fun trackSync() {
        // One key/value pair feeds both the user property and the SYNC event's parameter map, so
        // the two always carry identical values.
        val property = Pair("trySeven", "yes")
        flagAnalytics.setUserId(session.getUserId())
        flagAnalytics.setUserProperty(property.first, property.second)
        flagAnalytics.trackEvent(
            AnalyticsEvent(
                EventKey.SYNC,
                mapOf(
                    property.first to property.second,
                ),
            ),
        )
    }
}
