/*
 * Logs one analytics event under EventKey.COUPON_APPLIED with the coupon string as "couponValue",
 * the same key the place-order tracker uses. Each call builds a new map and event.
 */
package net.fendevik.cart.v2.domain.usecase

import java.util.HashMap
import javax.inject.Inject
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CouponAppliedTracker @Inject constructor(private val mAnalytics: AnalyticsTracker) {

    fun trackCouponApplied(coupon: String) {
        val content = HashMap<String, Any>()
        content["couponValue"] = coupon

        val event = AnalyticsEvent(
            name = EventKey.COUPON_APPLIED,
            params = content
        )

        mAnalytics.logEvent(event)
    }
}
