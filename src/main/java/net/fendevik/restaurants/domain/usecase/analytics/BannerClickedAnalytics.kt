/*
 * Logs a BANNER_CLICKED analytics event that carries the clicked banner's id and type.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class BannerClickedAnalytics(
    private val analytics: AnalyticsTracker,
) {
    fun trackBannerClicked(bannerId: Int, bannerType: String) {
        val parameters = hashMapOf<String, Any?>()
        parameters["BannerId"] = bannerId
        // The banner type is sent under the BannerName key. These keys are capitalized, so
        // anything reading them must match that spelling.
        parameters["BannerName"] = bannerType

        analytics.logEvent(AnalyticsEvent(EventKey.BANNER_CLICKED, parameters))
    }
}
