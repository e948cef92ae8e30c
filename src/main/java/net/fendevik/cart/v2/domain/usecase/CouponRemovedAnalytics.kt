/*
 * Sends one coupon-removed analytics event whose only parameter is the given coupon string, stored
 * under the "couponValue" key.
 */
package net.fendevik.cart.v2.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CouponRemovedAnalytics(
    private val mAnalytics: AnalyticsTracker,
) {

    fun trackCouponRemoved(coupon: String) {
        // A new map is built on every call, so no parameters carry over from one event to the
        // next.
        val params: MutableMap<String, Any> = HashMap()
        params["couponValue"] = coupon

        mAnalytics.logEvent(
            AnalyticsEvent(
                EventKey.COUPON_REMOVED,
                params
            )
        )
    }
}
